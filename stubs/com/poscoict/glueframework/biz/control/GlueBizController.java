// Stand-in for the framework's controller: runs a service in its plainest form.
package com.poscoict.glueframework.biz.control;

import com.poscoict.glueframework.biz.activity.GlueActivity;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.context.GlueStaticContext;

public class GlueBizController {

	/**
	 * Runs the activity bean named by the context's "ServiceName".
	 */
	@SuppressWarnings("unchecked")
	public void doAction(GlueContext ctx) {
		Object bean = GlueStaticContext.getBeanFactory().getBeanObject((String) ctx.get("ServiceName"));
		((GlueActivity<GlueContext>) bean).runActivity(ctx);
	}
}
