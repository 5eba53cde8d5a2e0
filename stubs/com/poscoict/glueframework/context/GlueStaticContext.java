// Stand-in for the framework's static context: holds the beans of glue-beans.xml.
package com.poscoict.glueframework.context;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;

public class GlueStaticContext {
	private static BeanFactory beanFactory;

	public static synchronized BeanFactory getBeanFactory() {
		if (beanFactory == null) {
			beanFactory = new BeanFactory();
			new XmlBeanDefinitionReader(beanFactory).loadBeanDefinitions("classpath:glue-beans.xml");
		}
		return beanFactory;
	}

	/**
	 * Spring's bean factory, read from one XML file.
	 */
	public static class BeanFactory extends DefaultListableBeanFactory {

		public Object getBeanObject(String name) {
			return getBean(name);
		}
	}
}
