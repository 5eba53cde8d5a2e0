/*
 * Takes the sequence helper from "biz-dao" and prints the helper itself and the next int value it
 * returns for the sequence "SQ_SEC_USER".
 */
package sample.activity;

import com.poscoict.glueframework.biz.activity.GlueActivity;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.poscoict.glueframework.dao.sequence.GlueSequence;

public class GetSequenceFromEDB extends GlueActivity<GlueContext> {
	@Override
	public String runActivity(GlueContext ctx) {
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao) getDao ("biz-dao");		
		GlueSequence sequence = dao.getSequence();
		
		System.out.println (sequence);
		System.out.println (sequence.getNextIntValue("SQ_SEC_USER"));
		
		return "success";
	}
}
