// Stand-in for the framework's sequence helper.
package com.poscoict.glueframework.dao.sequence;

import org.springframework.jdbc.core.JdbcTemplate;

public class GlueSequence {
	private JdbcTemplate jdbcTemplate;

	public GlueSequence(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * Reads the next value of the named sequence.
	 */
	public int getNextIntValue(String name) {
		return jdbcTemplate.queryForObject("select " + name + ".nextval from dual", Integer.class);
	}
}
