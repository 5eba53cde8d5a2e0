// Stand-in for the framework's activity base class: only what the activities call.
package com.poscoict.glueframework.biz.activity;

import com.poscoict.glueframework.context.GlueStaticContext;
import com.poscoict.glueframework.dao.GlueGenericDao;

import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One step of a service. Its properties are set in its bean definition.
 */
public abstract class GlueActivity<T> {
	protected Logger logger = LoggerFactory.getLogger(getClass());

	private Properties properties = new Properties();

	public abstract String runActivity(T ctx);

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	protected String getProperty(String name) {
		return properties.getProperty(name);
	}

	protected GlueGenericDao getDao(String name) {
		return (GlueGenericDao) GlueStaticContext.getBeanFactory().getBeanObject(name);
	}

	/**
	 * Commits the connection of the data source bean of this name.
	 */
	protected void commitTransaction(String name) {
		try {
			((DataSource) GlueStaticContext.getBeanFactory().getBeanObject(name)).getConnection().commit();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
