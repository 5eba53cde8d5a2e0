package test;

import com.poscoict.glueframework.biz.control.GlueBizProvider;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.context.GlueDefaultContext;

/**
 * Runs the service named by the first argument through the controller, as the web tier would,
 * with the other arguments (key=value) put into the context, and prints the context.
 */
public class RunService {
	public static void main(String[] args) {
		
		GlueContext ctx = new GlueDefaultContext();
		ctx.put("ServiceName", args[0]);
		for (int i = 1; i < args.length; i++) {
			// The limit of 2 keeps later "=" in the value, so "a=b=c" stores "b=c"; an argument
			// without "=" throws here.
			String[] pair = args[i].split("=", 2);
			ctx.put(pair[0], pair[1]);
		}
		
		GlueBizProvider.getController().doAction(ctx);
		
		System.out.println(ctx);
	}
}
