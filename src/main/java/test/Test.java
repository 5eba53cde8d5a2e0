/*
 * Runs the service "hello-edb-service" through the controller with a fresh context. It prints the
 * "result" and "result2" entries the service left there. It then takes "biz-dao" straight from the
 * bean factory and prints how many rows "select * from users" returns.
 */
package test;

import com.poscoict.glueframework.biz.control.GlueBizController;
import com.poscoict.glueframework.biz.control.GlueBizProvider;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.context.GlueDefaultContext;
import com.poscoict.glueframework.context.GlueStaticContext;
import com.poscoict.glueframework.dao.jdbc.GlueGenericJdbcDao;

import java.util.List;
import java.util.Map;

public class Test {
	public static void main(String[] args) {
		
		GlueBizController controller = GlueBizProvider.getController();
		
		GlueContext ctx = new GlueDefaultContext();
		ctx.put("ServiceName", "hello-edb-service");
		
		controller.doAction(ctx);
		
		System.out.println(ctx.get("result"));
		System.out.println(ctx.get("result2"));
		
		// Fetched outside the controller, so this query runs apart from the service call above.
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao)GlueStaticContext.getBeanFactory().getBeanObject("biz-dao");
		List<Map> rowSet = dao.findByQueryStatement("select * from users");
		System.out.println(rowSet.size());
	}
}
