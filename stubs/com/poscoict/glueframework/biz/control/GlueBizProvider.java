// Stand-in for the framework's controller provider.
package com.poscoict.glueframework.biz.control;

public class GlueBizProvider {

	public static GlueBizController getController() {
		return new GlueBizController();
	}
}
