/*
 * Tests the online consultation form's department spinner, photo capture with downscaling and
 * zoomed preview, required-field hints, submission and failure dialog. filledForm fills every
 * required field and then overrides title and content with the values the post assertions look
 * for. Each test reads the page the server echoes, or the dialog shown when posting fails.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.Spinner;

import com.selvozo.mgov.android.R;

import org.junit.Test;

public class MainActivityTest extends FormTestBase {

	/**
	 * Each pair is an input field and the hint shown while that field is empty, listed in the
	 * order the form checks them.
	 */
	private static final int[][] REQUIRED = { { R.id.zixuntitle, R.id.tishizixunzhuti }, { R.id.realename, R.id.tishixingming },
			{ R.id.emailaddress, R.id.tishiemaildizhi }, { R.id.telpone, R.id.tishishoujihao }, { R.id.content, R.id.tishicontent } };

	private Activity filledForm() throws Exception {
		Activity form = tapHomeEntry(R.id.buttonYellow, "在线咨询");
		for (int[] field : REQUIRED) {
			// Any non-empty text passes; "f" plus the id just keeps the values distinct.
			type(form, field[0], "f" + field[0]);
		}
		type(form, R.id.zixuntitle, "路灯");
		type(form, R.id.content, "路灯不亮");
		return form;
	}

	@Test
	public void fullFormPostsWithPhotoAndOpensWhatWasStored() throws Exception {
		Activity form = filledForm();
		Spinner departments = form.findViewById(R.id.shoulibumen);
		assertEquals("区委信访办（区政府信访办）", departments.getSelectedItem());
		// Spinner position 17 is posted as shoulbm 11, as the assertion below shows, so positions
		// and department codes are different numbers.
		departments.setSelection(17);

		// A 1600x1200 photo is shown and later sent at 800x600, half of each side, and the zoom
		// screen receives the same scaled bytes.
		takePhoto(form, 1600, 1200);
		ImageView preview = form.findViewById(R.id.imageview);
		assertTrue(shown(form, R.id.imageview));
		Bitmap photo = ((BitmapDrawable) preview.getDrawable()).getBitmap();
		assertEquals(800, photo.getWidth());
		assertEquals(600, photo.getHeight());
		preview.performClick();
		Activity zoomed = follow(form);
		assertTrue(zoomed instanceof ImageActivity);
		byte[] sent = zoomed.getIntent().getByteArrayExtra("bitmapimage");
		assertEquals(800, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());

		click(form, R.id.zaixiancommit);
		String page = resultPage(form);
		// 区人大 is department 11.
		assertTrue(page, page.startsWith("<p>contentId: /result/web/zhengmhd/zaixzx/post</p><p>shoulbm: 11</p><p>zixzt: 路灯</p>"));
		assertTrue(page, page.contains("neirong: 路灯不亮</p>"));
		// With a photo attached, the post data length is not 0.
		assertFalse(page, page.contains("postDataLength: 0</p>"));
	}

	@Test
	public void emptyRequiredFieldShowsItsHintAndPostsNothing() throws Exception {
		Activity form = tapHomeEntry(R.id.buttonYellow, "在线咨询");
		// Each pass submits while the current field is still empty, expects its hint, and then
		// fills it so the next field is the first empty one. The last field is filled after the
		// last submit, so nothing is ever posted.
		for (int[] field : REQUIRED) {
			click(form, R.id.zaixiancommit);
			assertTrue(shown(form, field[1]));
			type(form, field[0], "x");
		}
		assertFalse(server.handler.calls.toString().contains("postData"));
	}

	@Test
	public void failedPostShowsTheErrorDialog() throws Exception {
		Activity form = filledForm();
		// The screen's own requests are answered before the stand-in stops.
		settle();
		// Stopping the server makes the post fail, so the error dialog appears and no activity
		// starts.
		server.stop();
		click(form, R.id.zaixiancommit);
		alert("提交错误");
		assertNull(shadowOf(form).peekNextStartedActivity());
	}

	@Test
	public void contentWithAmpersandOrEqualsArrivesWhole() throws Exception {
		Activity form = filledForm();
		type(form, R.id.zixuntitle, "A=B");
		type(form, R.id.content, "路灯&zixzt=不亮 100%");
		click(form, R.id.zaixiancommit);
		String page = resultPage(form);
		// A title containing = and content containing &, = and % reach the server unsplit.
		assertTrue(page, page.contains("<p>zixzt: A=B</p>"));
		assertTrue(page, page.contains("<p>neirong: 路灯&amp;zixzt=不亮 100%</p>"));
	}
}
