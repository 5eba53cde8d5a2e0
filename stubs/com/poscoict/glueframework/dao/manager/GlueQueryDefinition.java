// Stand-in for the framework's query definition: one statement of the query file.
package com.poscoict.glueframework.dao.manager;

public class GlueQueryDefinition {
	private String queryStatement;

	public GlueQueryDefinition(String queryStatement) {
		this.queryStatement = queryStatement;
	}

	public String getQueryStatement() {
		return queryStatement;
	}

	/**
	 * A query is named when its statement uses :name parameters.
	 */
	public boolean isNamedQuery() {
		return !GlueNamedParameterUtils.parseSqlStatement(queryStatement).isEmpty();
	}
}
