/*
 * Tests the interactive lookup screen reached from the home's red entry. Records are first created
 * by posting to the server handler directly. Each of three lookups then types a number, plus a
 * password for results, taps its button, and the page shown is compared with the stored record's
 * status. Empty input must show the matching hint without starting an activity or calling the
 * query service.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selvozo.mgov.android.R;

import org.junit.Test;

public class InteractActivityTest extends FormTestBase {

	/**
	 * Each array holds the lookup's button id first, then its input field ids in the order lookUp
	 * types into them; RESULT has two fields, number and password.
	 */
	private static final int[] APPLY = { R.id.buttonselectnumber, R.id.selectnumber },
			RESULT = { R.id.buttonselectnumber2, R.id.selectnumber2, R.id.selectnumber3 },
			CONSULT = { R.id.buttonselectnumber3, R.id.selectnumber5 };

	/** Types the number (and password) into a lookup's fields, taps its button and returns the page shown. */
	private static String lookUp(Activity queries, int[] lookup, String... input) throws Exception {
		// Field i takes input i-1, so a call needs exactly lookup.length-1 inputs; for example,
		// RESULT with ("2", password) types "2" into selectnumber2 and the password into
		// selectnumber3.
		for (int i = 1; i < lookup.length; i++) {
			type(queries, lookup[i], input[i - 1]);
		}
		click(queries, lookup[0]);
		return resultPage(queries);
	}

	@Test
	public void eachLookupShowsTheStoredRecordsStatus() throws Exception {
		// The first stored record is number 1; the application posted next is record 2, and its
		// reply carries the generated password that the RESULT lookup needs.
		assertEquals("/result/web/post/1", server.handler.postData("/result/web/zhengmhd/zaixzx/post", null, "zixzt=路灯", null, ""));
		String password = server.handler.viewContent("/result/web/zhengfxxgk/yisqgk/post", null, "shenqfs=0&shengqrxm=张三",
				null, null).getAttributes().get("password");
		Activity queries = tapHomeEntry(R.id.buttonRed, "互动查询");
		assertTrue(queries instanceof InteractActivity);
		assertEquals("<p>编号: 2</p><p>状态: 已受理</p>", lookUp(queries, APPLY, "2"));
		assertEquals("<p>编号: 2</p><p>状态: 已受理</p>", lookUp(queries, RESULT, "2", password));
		assertEquals("<p>编号: 1</p><p>状态: 已受理</p>", lookUp(queries, CONSULT, "1"));
	}

	@Test
	public void emptyInputIsRefusedAndUnknownNumbersAreNotFound() throws Exception {
		server.handler.postData("/result/web/zhengmhd/zaixxf/post", null, "zixzt=噪音", null, "");
		Activity queries = tapHomeEntry(R.id.buttonRed, "互动查询");
		int[][] hints = { { R.id.buttonselectnumber, R.id.tishiyishenqing },
				{ R.id.buttonselectnumber2, R.id.tishichaxunhaoendpasswrod }, { R.id.buttonselectnumber3, R.id.tishichaxunhao } };
		for (int[] h : hints) {
			click(queries, h[0]);
			assertTrue(shown(queries, h[1]));
		}
		// A number without its password is still refused, so the number-and-password hint stays
		// shown.
		type(queries, R.id.selectnumber2, "1");
		click(queries, R.id.buttonselectnumber2);
		assertTrue(shown(queries, R.id.tishichaxunhaoendpasswrod));
		assertNull(shadowOf(queries).peekNextStartedActivity());
		// No request reached the query service for any refused lookup.
		assertFalse(server.handler.calls.toString().contains("cx/query"));

		// Record 1 is a letter, not an application, and has another password.
		assertEquals("<p>未找到编号为 1 的记录。</p>", lookUp(queries, APPLY, "1"));
		assertEquals("<p>未找到编号为 1 的记录。</p>", lookUp(queries, RESULT, "1", "x"));
		assertEquals("<p>未找到编号为 9 的记录。</p>", lookUp(queries, CONSULT, "9"));
	}
}
