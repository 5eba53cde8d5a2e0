// Stand-in for the framework's named parameter parser; Spring's parser does the work.
package com.poscoict.glueframework.dao.manager;

import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.jdbc.core.SqlParameter;
import org.springframework.jdbc.core.namedparam.EmptySqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterUtils;

public class GlueNamedParameterUtils {

	/**
	 * Returns the :name parameters of the statement.
	 */
	public static Set<String> parseSqlStatement(String sql) {
		Set<String> names = new LinkedHashSet<String>();
		for (SqlParameter param : NamedParameterUtils.buildSqlParameterList(NamedParameterUtils.parseSqlStatement(sql), EmptySqlParameterSource.INSTANCE)) {
			names.add(param.getName());
		}
		return names;
	}
}
