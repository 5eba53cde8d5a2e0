/*
 * Runs a configured query a page at a time, with every setting taken from activity properties. It
 * looks up the query definition, wraps its text in an Oracle count query and a rownum window, and
 * then binds parameters. For a named query, parseProperty and makeMapParameter map SQL names to
 * context values. Otherwise makeListParameter collects positional values from the context. It
 * stores the total row count under result-key plus "_total" and the page rows under result-key.
 * Any dbms-type other than "oracle" throws.
 */
package sample.activity;

import com.poscoict.glueframework.biz.activity.GlueActivity;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.dao.jdbc.GlueGenericJdbcDao;
import com.poscoict.glueframework.dao.manager.GlueNamedParameterUtils;
import com.poscoict.glueframework.dao.manager.GlueQueryDefinition;
import com.poscoict.glueframework.dao.vo.GlueParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class PageSet extends GlueActivity<GlueContext> {

	@Override
	public String runActivity(GlueContext ctx) {
		
		// "page-size" is bound as the literal property value. "cur-page" and the "paramN"
		// properties are context keys whose values are looked up.
		String daoKey = getProperty("dao");
		String sqlKey = getProperty("sql-key");
		String dbmsType = getProperty("dbms-type");
		String pageSizeKey = getProperty("page-size");
		String curPageKey = getProperty("cur-page");
		String resultKey = getProperty("result-key");
		String paramCount = getProperty("param-count");
		String paramBindings = getProperty("param-bindings");
		
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao)getDao(daoKey);
		GlueQueryDefinition def = dao.getQueryManager().getQueryDefinition(sqlKey);
		// Decides both the placeholder style of the paging clause and whether parameters are bound
		// as a map or a list.
		boolean isNamed = (def != null && def.isNamedQuery());
		
		String sql = def.getQueryStatement();
		
		StringBuilder countSql = new StringBuilder();
		StringBuilder outerSql = new StringBuilder();
		
		// Only "oracle" builds the count and paging SQL. Any other dbms-type, or none, is refused.
		if ("oracle".equalsIgnoreCase(dbmsType)) {
			
			countSql.append("select count(*) totalRowCnt from (").append(sql).append(")");
			// rownum numbers the inner rows, and the outer filter keeps one page. For example,
			// pagesize 10 and curpage 2 keeps no 11 to 20.
			outerSql.append("select * from ( select rownum as no, t.* from (").append(sql).append(") t ) ");
			if (isNamed) {
				outerSql.append(" where no > (:pagesize * (:curpage-1)) ");
				outerSql.append("   and no <= (:pagesize * :curpage)");
			}
			else {
				outerSql.append(" where no > (? * (?-1)) ");
				outerSql.append("   and no <= (? * ?)");
			}
		}
		else {
			throw new IllegalArgumentException("dbms-type not supported: " + dbmsType);
		}

		List<Map<?, ?>> pageSet = null;		
		List<Map<?, ?>> count = null;
		if (isNamed) { // 명명 쿼리 형태로 수행
			// Each name used in the query maps to the context key that supplies its value.
			Map<String, String> nameMap = parseProperty(dao, sqlKey, paramBindings);
			Map<String, Object> paramMap = makeMapParameter(nameMap, 0, ctx);
			count = dao.findByQueryStatement(countSql.toString(), new GlueParameter(paramMap));
			
			// Added to the same map after the count query ran, so the page query binds the inner
			// names plus these two.
			paramMap.put("pagesize", pageSizeKey);
			paramMap.put("curpage", getValueFromContext(ctx, curPageKey));
			
			pageSet = dao.findByQueryStatement(outerSql.toString(), new GlueParameter(paramMap));
		}
		else {
			// Counts the positional placeholders of the inner query only, and 0 when the property
			// is absent.
			int paramCnt = (paramCount == null ? 0 : Integer.parseInt(paramCount));
			
			// context 에 있는 변수를 이용하여 paramList 생성
			List<Object> listParam = makeListParameter(paramCnt, 0, ctx);
			
			// The count query has only the inner placeholders, so it binds exactly paramCnt
			// values.
			count = dao.findByQueryStatement(countSql.toString(), new GlueParameter(listParam));
			
			// makeListParameter returns null when paramCnt is 0, so a list is created before the
			// paging values are added.
			if (listParam == null) {
				listParam = new ArrayList<Object>();
			}
			// The inner query text comes before the where clause, so its values stay first,
			// followed by size, page, size, page.
			listParam.add(pageSizeKey);
			listParam.add(getValueFromContext(ctx, curPageKey));
			listParam.add(pageSizeKey);
			listParam.add(getValueFromContext(ctx, curPageKey));
			
			pageSet = dao.findByQueryStatement(outerSql.toString(), new GlueParameter(listParam));
		}

		ctx.put(resultKey + "_total", count.get(0).get("totalRowCnt"));
		ctx.put(resultKey, pageSet);
		
		return "success";
	}

	/**
	 * When the context holds an array, only its first element is used.
	 */
	private Object getValueFromContext(GlueContext ctx, String key) {
		Object value = ctx.get(key);
		if (value instanceof Object[]) {
			return ((Object[])value)[0];
		}
		return value;
	}

	/**
	 * Sql Statement에서 명명 쿼리에 쓰인 이름과 context 변수 명이 일치한 경우는 parsing할 필요가 없음
	 * 그렇지 않은 경우 이름 대응을 설정하는 것이여 한다.
	 * 
	 * @param dao
	 * @param queryKey
	 * @param bindings
	 */
	private Map<String, String> parseProperty(GlueGenericJdbcDao dao, String queryKey, String bindings) {
		// Collects the names used in the query text, and each one maps to itself by default. For
		// example, bindings "deptno=dept|empno" maps deptno to context key "dept" and empno to
		// "empno". Tokens naming something absent from the query are ignored.
		Set<String> nameSet = GlueNamedParameterUtils.parseSqlStatement(dao.getQueryManager().getQueryDefinition(queryKey).getQueryStatement());
		// No named parameters means no mapping, and null is returned.
		if (nameSet == null || nameSet.size() < 1) return null;
		
		Map<String, String> keymap = new HashMap<String, String>();
		
		for (String named:nameSet) keymap.put(named, named);
		
		if (bindings == null || bindings.trim().length() < 1) return keymap;
				
		StringTokenizer tokenizer = new StringTokenizer(bindings, "|" );
		String token;
		while (tokenizer.hasMoreElements()) {
			token = tokenizer.nextToken();
			// The limit of 2 keeps any later '=' in the value, so "a=b=c" maps a to "b=c".
			String[] pair = token.split("=", 2);
			
			if (nameSet.contains(pair[0])) { // 명명쿼리에 쓰인 이름이 있는 경우에만 수행
				// A token without '=' maps the name to itself.
				String keyInData = (pair.length < 2 ? pair[0] : pair[1]);
				keymap.put(pair[0], keyInData);
			}
		}
		
		return keymap;
	}
	
	/**
	 * 명명 쿼리를 위한 파라미터를 만든다.
	 * 
	 * @param nameMap
	 * @param idx
	 * @param data
	 */
	private Map<String, Object> makeMapParameter(Map<String, String> nameMap, int idx, Map<?, ?> data) {

		// Returns null when there are no names to bind.
		if (nameMap == null || nameMap.size() < 1) return null;
		
		Map<String, Object> args = new HashMap<String, Object>();
		Object value = null;
		
		for (String keyInSql:nameMap.keySet()) {
			String keyInData = nameMap.get(keyInSql);
			// A key missing from the data yields null for that name. An array value contributes
			// its element at idx.
			value = data.get(keyInData);
			
			if (value instanceof Object[]) {
				args.put(keyInSql, ((Object[])value)[idx]);
			}
			else {
				args.put(keyInSql, value);
			}
		}
		
		return args;
	}

	/**
	 * 익명 쿼리를 위한 파라미터를 만든다.
	 * 
	 * @param paramCnt
	 * @param idx
	 * @param ctx
	 */
	private List<Object> makeListParameter(int paramCnt, int idx, Map<?,?> ctx) {
		
		// With no positional parameters the method returns null instead of an empty list.
		if (paramCnt == 0) 	return null;
		
		List<Object> args = new ArrayList<Object>();
		Object value = null;
		
		for (int i = 0; i < paramCnt; i++) {
			// Parameter i is read from the context key named by property "param"+i. For example,
			// param0=empno binds ctx.get("empno") first.
			value = ctx.get(getProperty("param" + i));
			if (value == null) {
				// Null is still added, so later values keep their positions.
				args.add(null);
			} else {
				if (value instanceof Object[]) {
					args.add(((Object[])value)[idx]);
				}
				else {
					args.add(value);
				}
			}
		}
		return args;
	}
}
