// Stand-in for the framework's JDBC DAO; Spring's JDBC templates do the work.
package com.poscoict.glueframework.dao.jdbc;

import com.poscoict.glueframework.dao.GlueGenericDao;
import com.poscoict.glueframework.dao.manager.GlueQueryManager;
import com.poscoict.glueframework.dao.sequence.GlueSequence;
import com.poscoict.glueframework.dao.vo.GlueParameter;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Runs positional SQL through JdbcTemplate and named SQL through NamedParameterJdbcTemplate.
 * Rows come back as column maps whose keys ignore case.
 */
@SuppressWarnings("rawtypes")
public class GlueGenericJdbcDao implements GlueGenericDao {
	private NamedParameterJdbcTemplate template;
	private GlueQueryManager queryManager;

	public GlueGenericJdbcDao(DataSource dataSource, GlueQueryManager queryManager) {
		this.template = new NamedParameterJdbcTemplate(dataSource);
		this.queryManager = queryManager;
	}

	public GlueQueryManager getQueryManager() {
		return queryManager;
	}

	public GlueSequence getSequence() {
		return new GlueSequence(template.getJdbcTemplate());
	}

	public List find(String queryKey, GlueParameter param) {
		return findByQueryStatement(statement(queryKey), param);
	}

	public int insert(String queryKey, GlueParameter param) {
		return execute(statement(queryKey), param);
	}

	public int update(String queryKey, GlueParameter param) {
		return execute(statement(queryKey), param);
	}

	public int delete(String queryKey, GlueParameter param) {
		return execute(statement(queryKey), param);
	}

	public List findByQueryStatement(String sql) {
		return findByQueryStatement(sql, null);
	}

	public List findByQueryStatement(String sql, GlueParameter param) {
		if (param != null && param.getMap() != null) {
			return template.queryForList(sql, param.getMap());
		}
		return template.getJdbcTemplate().queryForList(sql, values(param));
	}

	private int execute(String sql, GlueParameter param) {
		if (param != null && param.getMap() != null) {
			return template.update(sql, param.getMap());
		}
		return template.getJdbcTemplate().update(sql, values(param));
	}

	private Object[] values(GlueParameter param) {
		return (param == null || param.getList() == null ? new Object[0] : param.getList().toArray());
	}

	private String statement(String queryKey) {
		return queryManager.getQueryDefinition(queryKey).getQueryStatement();
	}
}
