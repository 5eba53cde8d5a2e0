// Stand-in for the framework's query manager: the statements of a properties file, by key.
package com.poscoict.glueframework.dao.manager;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

public class GlueQueryManager {
	private Properties queries;

	public GlueQueryManager(String resourceName) throws IOException {
		queries = PropertiesLoaderUtils.loadAllProperties(resourceName);
	}

	public GlueQueryDefinition getQueryDefinition(String key) {
		String sql = queries.getProperty(key);
		return (sql == null ? null : new GlueQueryDefinition(sql));
	}
}
