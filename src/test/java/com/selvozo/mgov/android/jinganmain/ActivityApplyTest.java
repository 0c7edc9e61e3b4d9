/*
 * Tests the 依申请公开 form. prefilledForm opens it, lets delayed main-thread work run, and waits until
 * three fields are filled from the page's item. The first test submits a person's application and
 * checks the result page the form opens. The second switches to a company applicant, clears the
 * prefilled fields and submits again and again: each submit shows the hint for the first empty
 * required field, and filling it moves the check on to the next. The third checks that &, = and %
 * inside a value arrive intact.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selvozo.mgov.android.R;

import java.time.Duration;

import org.junit.Test;

public class ActivityApplyTest extends FormTestBase {

	/** The application form, three of whose fields the page's item fills in. */
	private Activity prefilledForm() throws Exception {
		Activity form = tapHomeEntry(R.id.buttonYellow, "依申请公开");
		// Advancing the main looper by 800 ms runs tasks posted with a delay up to that long
		// before the fields are polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		await(() -> text(form, R.id.zhengfmc).length() > 0);
		assertEquals("静安区人民政府办公室", text(form, R.id.zhengfmc));
		assertEquals("依申请公开", text(form, R.id.shengqmc));
		assertEquals("静府办〔2024〕12号", text(form, R.id.wenhao));
		return form;
	}

	@Test
	public void personsApplicationGoesWithTheResultPageAndIsStoredUnderANumber() throws Exception {
		Activity form = prefilledForm();
		for (int id : new int[] { R.id.shengfzbh, R.id.tongxdz, R.id.youzbm, R.id.lianxdh, R.id.lianxr, R.id.applyqianm }) {
			type(form, id, "v");
		}
		type(form, R.id.shengqrxm, "张三");
		click(form, R.id.applycheckkeyan);
		click(form, R.id.applyradioface);
		click(form, R.id.applybuttonsure);
		String page = resultPage(form);
		// The page starts with the contentId, then shenqfs 0 for a person, then the name, in this
		// order.
		assertTrue(page, page.startsWith("<p>contentId: /result/web/zhengfxxgk/yisqgk/post</p><p>shenqfs: 0</p><p>shengqrxm: 张三</p>"));
		assertTrue(page, page.contains("<p>zhengfmc: 静安区人民政府办公室</p><p>shengqmc: 依申请公开</p><p>wenhao: 静府办〔2024〕12号</p>"));
		// The chosen radio and checkbox reach the page as their labels, not as ids.
		assertTrue(page, page.contains("<p>huoqzfxxfs: 当面领取</p>"));
		assertTrue(page, page.contains("<p>keydxy: 科研需要</p>"));
		assertTrue(page, page.contains("<p>number: 1</p>"));
	}

	@Test
	public void eachRequiredFieldOfEitherApplicantIsRefused() throws Exception {
		Activity form = prefilledForm();
		click(form, R.id.applybuttonradio2);
		assertFalse(shown(form, R.id.linearPeople));
		assertTrue(shown(form, R.id.linearcompany));
		for (int id : new int[] { R.id.zhengfmc, R.id.shengqmc, R.id.wenhao }) {
			type(form, id, "");
		}
		// Each pair holds a field and the hint view that a submit shows while that field is empty.
		int[][] required = { { R.id.shengqrmc, R.id.tishishenqrenfaren }, { R.id.faddbr, R.id.tishifadingdaibiaoren },
				{ R.id.zuzjgdm, R.id.tishizuzhijigou }, { R.id.tongxdz, R.id.tishitongxundizhi }, { R.id.youzbm, R.id.tishiyouzheng },
				{ R.id.lianxdh, R.id.tishilianxidianhua }, { R.id.lianxr, R.id.tishilianxiren }, { R.id.zhengfmc, R.id.tishizhengfmc },
				{ R.id.shengqmc, R.id.tishishengqmc }, { R.id.wenhao, R.id.tishiwenhao }, { R.id.applyqianm, R.id.tishishengqingrenqianming } };
		// The order matters: each submit shows only the hint of the first field still empty in
		// this array, and typing "x" lets the next submit reach the following field.
		for (int[] field : required) {
			click(form, R.id.applybuttonsure);
			assertTrue(shown(form, field[1]));
			type(form, field[0], "x");
		}
		// A person's name and identity number are required instead.
		click(form, R.id.applybuttonradio);
		click(form, R.id.applybuttonsure);
		assertTrue(shown(form, R.id.tishishenqren));
		type(form, R.id.shengqrxm, "x");
		click(form, R.id.applybuttonsure);
		assertTrue(shown(form, R.id.tishishengfenbh));
		// No request for the result page was made, because every submit was refused.
		assertFalse(server.handler.calls.toString().contains("/result/web/zhengfxxgk"));
	}

	@Test
	public void valuesWithAmpersandEqualsOrPercentArriveWhole() throws Exception {
		Activity form = prefilledForm();
		for (int id : new int[] { R.id.shengqrxm, R.id.shengfzbh, R.id.youzbm, R.id.lianxdh, R.id.lianxr, R.id.applyqianm }) {
			type(form, id, "v");
		}
		type(form, R.id.tongxdz, "A路1号&lianxr=x 50%");
		click(form, R.id.applybuttonsure);
		String page = resultPage(form);
		// & is escaped as &amp; in the HTML, while = and % stay as typed; lianxr still reads v, so
		// the text "&lianxr=x" did not override the real field.
		assertTrue(page, page.contains("<p>tongxdz: A路1号&amp;lianxr=x 50%</p>"));
		assertTrue(page, page.contains("<p>lianxr: v</p>"));
	}
}
