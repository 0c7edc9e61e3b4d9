/*
 * Tests the online letter form opened from the home's yellow entry by reading the page the server
 * echoes after submission. Typed fields arrive under the server's parameter names, and a photo
 * removed with the clear button is not sent. Characters such as & and = survive whole inside
 * values.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvozo.mgov.android.R;

import org.junit.Test;

public class LetterActivityTest extends FormTestBase {

	@Test
	public void letterPostsWithoutDepartmentAndWithoutAClearedPhoto() throws Exception {
		Activity form = tapHomeEntry(R.id.buttonYellow, "在线信访");
		assertTrue(form instanceof LetterActivity);
		// The clear button must both hide the preview and drop the photo, which is why the post
		// below carries postDataLength 0.
		takePhoto(form, 400, 300);
		assertTrue(shown(form, R.id.imageview));
		click(form, R.id.zaixinclean);
		assertFalse(shown(form, R.id.imageview));
		type(form, R.id.zixuntitle, "噪音");
		type(form, R.id.realename, "李四");
		type(form, R.id.emailaddress, "l@example.org");
		type(form, R.id.telpone, "13900000000");
		type(form, R.id.content, "夜间施工");
		click(form, R.id.zaixiancommit);
		String page = resultPage(form);
		// The letter posts to zaixxf and sends no department, so zixzt comes right after
		// contentId.
		assertTrue(page, page.startsWith("<p>contentId: /result/web/zhengmhd/zaixxf/post</p><p>zixzt: 噪音</p>"));
		assertTrue(page, page.contains("neirong: 夜间施工</p>"));
		assertTrue(page, page.contains("postDataLength: 0</p>"));
	}

	@Test
	public void titleAndContentWithAmpersandOrEqualsArriveWhole() throws Exception {
		Activity form = tapHomeEntry(R.id.buttonYellow, "在线信访");
		type(form, R.id.zixuntitle, "A&B");
		type(form, R.id.realename, "李四");
		type(form, R.id.emailaddress, "l@example.org");
		type(form, R.id.telpone, "+86 13900000000");
		type(form, R.id.content, "噪音=夜间&zhensxm=王五");
		click(form, R.id.zaixiancommit);
		String page = resultPage(form);
		// The echoed page is HTML-escaped, so & shows as &amp;; the "&zhensxm=王五" inside the
		// content does not replace the real name 李四.
		assertTrue(page, page.contains("<p>zixzt: A&amp;B</p><p>zhensxm: 李四</p>"));
		assertTrue(page, page.contains("<p>shoujhm: +86 13900000000</p>"));
		assertTrue(page, page.contains("<p>neirong: 噪音=夜间&amp;zhensxm=王五</p>"));
	}
}
