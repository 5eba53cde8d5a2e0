/*
 * Runs a fixed sequence of calls on "biz-dao". A positional select bound with 10 goes into
 * "result", and a named select with deptno 20 goes into "result2". It then inserts, updates and
 * deletes a row, each passing 1111 as a value. Each write is committed on "biz-tx" before the next
 * one runs, so every change is its own transaction.
 */
package sample.activity;

import com.poscoict.glueframework.biz.activity.GlueActivity;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.dao.GlueGenericDao;
import com.poscoict.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetEmpFromEDB extends GlueActivity<GlueContext> {
	@Override
	public String runActivity(GlueContext ctx) {
		
		GlueGenericDao dao = getDao("biz-dao");
		
		// Positional parameters are bound in list order to the query's placeholders.
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(10);

		List<?> result = dao.find("sample.emp.select",  new GlueParameter(paramList));
		
		ctx.put("result", result);
		
		// A map parameter binds by name, for the named-query variant of the select.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("deptno", 20);
		List<?> result2 = dao.find("sample.emp.select.named",  new GlueParameter(paramMap));
		ctx.put ("result2", result2);
		
		// Reused to hold the affected-row count that each write returns.
		int cnt = 0;
		
		paramList = new ArrayList<Object>();
		paramList.add(1111);
		paramList.add("test");
		paramList.add(5000);
		paramList.add(10);
		
		cnt = dao.insert("sample.emp.insert", new GlueParameter(paramList));
		logger.info ("{} \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd", cnt);
		
		// Committing here makes the insert durable before the update runs.
		commitTransaction("biz-tx");
		
		paramList = new ArrayList<Object>();
		paramList.add(6000);
		paramList.add("TEST");
		paramList.add(1111);
		
		cnt = dao.update("sample.emp.update", new GlueParameter(paramList));
		logger.info ("{} \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd", cnt);
		
		commitTransaction("biz-tx");
		
		paramList = new ArrayList<Object>();
		paramList.add(1111);
		
		cnt = dao.delete("sample.emp.delete", new GlueParameter(paramList));
		logger.info ("{} \ufffd\ufffd \ufffd\ufffd\ufffd\ufffd", cnt);
		
		commitTransaction("biz-tx");
		
		return "success";
	}
}
