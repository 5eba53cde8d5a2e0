/*
 * Runs named services through the controller, each on a fresh context, and checks what they put in
 * the context or print. The run helper fills the context with ServiceName and the given key/value
 * pairs, then calls doAction. assertRows compares the "no" and "empno" columns of a result list.
 * The printed helper captures standard output and error while a job runs. Bean lookups go through
 * the static context, so every test shares the one factory and the sequence test depends on two
 * calls in a row.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.poscoict.glueframework.biz.control.GlueBizProvider;
import com.poscoict.glueframework.context.GlueContext;
import com.poscoict.glueframework.context.GlueDefaultContext;
import com.poscoict.glueframework.context.GlueStaticContext;
import com.poscoict.glueframework.dao.jdbc.GlueGenericJdbcDao;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Runs each service through the controller, as the program joins it, on the H2 stand-in data.
 */
public class ServicesTest {

	@Test
	public void testMainRunsHelloEdbService() {
		// Standard error is captured as well, so logged lines are mixed with the printed lists.
		String all = printed(() -> test.Test.main(new String[0]));
		// insert, update and delete each log that they changed one row
		assertEquals(3, all.split("GetEmpFromEDB - 1 ").length - 1);
		// Starts at the first printed list and splits it into lines: the department 10 rows, the
		// department 20 rows, then a lone value.
		String[] lines = all.substring(all.indexOf("[{")).split("\\R");
		assertEquals("[{EMPNO=7782, ENAME=CLARK, SAL=2450, DEPTNO=10}, {EMPNO=7839, ENAME=KING, SAL=5000, DEPTNO=10}, "
				+ "{EMPNO=7934, ENAME=MILLER, SAL=1300, DEPTNO=10}]", lines[0]);
		assertTrue(lines[1].startsWith("[{EMPNO=7369, ENAME=SMITH, SAL=800, DEPTNO=20}, {EMPNO=7566"));
		assertEquals(7, lines[1].split("DEPTNO=20").length - 1);
		assertEquals("3", lines[2]);
		GlueGenericJdbcDao dao = (GlueGenericJdbcDao) GlueStaticContext.getBeanFactory().getBeanObject("biz-dao");
		// No emp row with empno 1111 may remain once the run ends.
		assertEquals(0, dao.findByQueryStatement("select * from emp where empno = 1111").size());
	}

	@Test
	public void testEmpPageService() {
		GlueContext ctx = run("emp-page-service", "pageSize", "3", "curPage", "2");
		assertRows(ctx.get("result"), "[4, 5, 6]", "[7876, 7902, 7903]");
		// assertEquals compares boxed objects here, so the current page must be an Integer and the
		// total a Long.
		assertEquals(3, ctx.get("result_current"));
		assertEquals(7L, ctx.get("result_total"));
	}

	@Test
	public void testSequenceServiceAdvances() {
		int first = nextSequenceValue();
		assertEquals(first + 1, nextSequenceValue());
	}

	@Test
	public void testPageSetPositional() {
		GlueContext ctx = run("page-set-service", "deptno", "20", "curPage", "2");
		assertEquals(7L, ctx.get("emp_total"));
		assertRows(ctx.get("emp"), "[6, 7]", "[7903, 7904]");
	}

	@Test
	public void testPageSetNamedReadsBoundContextKey() {
		GlueContext ctx = run("page-set-named-service", "dept", "30", "curPage", "1");
		assertEquals(3L, ctx.get("emp_total"));
		assertRows(ctx.get("emp"), "[1, 2, 3]", "[7499, 7521, 7698]");
	}

	@Test
	public void testPageSetBindsFirstElementOfArrays() {
		// Passing arrays for both values must give the same result as deptno 10 on page 1.
		GlueContext ctx = run("page-set-service", "deptno", new String[] {"10", "20"}, "curPage", new String[] {"1", "2"});
		assertEquals(3L, ctx.get("emp_total"));
		assertRows(ctx.get("emp"), "[1, 2, 3]", "[7782, 7839, 7934]");
	}

	private GlueContext run(String service, Object... keyValues) {
		GlueContext ctx = new GlueDefaultContext();
		ctx.put("ServiceName", service);
		for (int i = 0; i < keyValues.length; i += 2) {
			// Values must alternate key then value; an odd count throws
			// ArrayIndexOutOfBoundsException, and a key that is not a String throws
			// ClassCastException.
			ctx.put((String) keyValues[i], keyValues[i + 1]);
		}
		GlueBizProvider.getController().doAction(ctx);
		return ctx;
	}

	private void assertRows(Object rows, String nos, String empnos) {
		StringBuilder no = new StringBuilder(), empno = new StringBuilder();
		for (Object row : (List<?>) rows) {
			no.append(", ").append(((Map<?, ?>) row).get("no"));
			empno.append(", ").append(((Map<?, ?>) row).get("empno"));
		}
		// substring(2) drops the leading ", "; an empty row list makes it throw
		// StringIndexOutOfBoundsException.
		assertEquals(nos, "[" + no.substring(2) + "]");
		assertEquals(empnos, "[" + empno.substring(2) + "]");
	}

	private int nextSequenceValue() {
		String[] lines = printed(() -> run("sequence-service")).split("\\R");
		// Uses the last printed line as the value, so any line the service prints after the value
		// breaks the parse.
		return Integer.parseInt(lines[lines.length - 1]);
	}

	/** Returns what the job prints and logs. */
	private String printed(Runnable job) {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		// Must come after setOut, because System.out is already the capture stream here, so errors
		// land in the same buffer.
		System.setErr(System.out);
		try {
			job.run();
		} finally {
			// Restoring the streams in finally means a failing job does not leave later tests
			// writing into the buffer.
			System.setOut(out);
			System.setErr(err);
		}
		return printed.toString();
	}
}
