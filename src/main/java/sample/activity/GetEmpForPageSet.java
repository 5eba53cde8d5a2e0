/*
 * Runs the query defined under "sample.emp.select" twice through "biz-dao". The first run wraps it
 * in a row count and stores the total under "result_total". The second wraps it in an Oracle
 * rownum window for one page and stores the rows under "result" and their number under
 * "result_current". Page size and page number are read from the context as strings and bound as
 * query parameters.
 */
package sample.activity;

import com.poscoict.glueframework.biz.activity.GlueActivity;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.poscoict.glueframework.dao.manager.GlueQueryDefinition;
import com.poscoict.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetEmpForPageSet extends GlueActivity<GlueContext>  {

	@Override
	public String runActivity(GlueContext ctx) {
		
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao)getDao("biz-dao");
		GlueQueryDefinition def = dao.getQueryManager().getQueryDefinition("sample.emp.select");
		
		String sql = def.getQueryStatement();
		
		String countSql = 
				"select count(*) totalRowCnt from (" + sql + ")";
		// The inner query is numbered by rownum and the window keeps rows with size*(page-1) < no
		// <= size*page. For example, size 10 and page 3 keeps rows 21 to 30.
		String outerSql = 
				  "select * from ( "
				+ "select rownum as no, t.* from ("
				+ sql + ") t "
				+ ") "
				+ "where no > (? * (?-1)) "
				+ "and no <= (? * ?)";

		String pageSizeStr = (String)ctx.get("pageSize");
		String curPageStr = (String)ctx.get("curPage");
		
		List<Object> paramList = new ArrayList<Object>();
		paramList.add("20");
		
		List<Map<?,?>> count = dao.findByQueryStatement(countSql, new GlueParameter(paramList));
		
		// count(*) always yields exactly one row, so get(0) has a row to read the total from.
		ctx.put("result_total", count.get(0).get("totalRowCnt"));
		System.out.println("total Row Count : " + count.get(0).get("totalRowCnt"));
		
		// Appended in the order of the four placeholders in outerSql: size, page, size, page.
		paramList.add(pageSizeStr);
		paramList.add(curPageStr);
		paramList.add(pageSizeStr);
		paramList.add(curPageStr);
		
		List<Map<?, ?>> page = dao.findByQueryStatement(outerSql, new GlueParameter(paramList));
		ctx.put("result", page);
		// The number of rows on this page, which may be less than the page size on the last page.
		ctx.put("result_current", page.size());
		return "success";
	}

}
