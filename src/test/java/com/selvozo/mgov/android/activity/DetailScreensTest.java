/*
 * Opens detail screens directly, with an explicit intent that carries a contentId extra. It checks
 * that the page title loads, that the apply button answers with a toast, and that the back button
 * finishes the screen.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The detail screens that nothing maps to, started with a content id as the Launcher starts screens. */
public class DetailScreensTest extends AppTestBase {

	private Activity open(Class<? extends Activity> cls, String contentId) {
		// Uses the same contentId extra key that the app grid sets when it starts screens.
		return open(cls, new Intent(app, cls).putExtra("contentId", contentId));
	}

	@Test
	public void newsDetailNoTabShowsItsPage() throws Exception {
		Activity detail = open(NewsDetailNoTabActivity.class, "/view/web/jingan/about");
		await(() -> text(detail, R.id.textViewTitle).trim().equals("静安概况"));
	}

	@Test
	public void personalEntriesAnswerAndBackCloses() throws Exception {
		Activity personal = open(PersonalActivity.class, "/view/web/jingan/about");
		personal.findViewById(R.id.apply).performClick();
		assertEquals("点击了申请公开按钮", ShadowToast.getTextOfLatestToast());
		personal.findViewById(R.id.button_back).performClick();
		// isFinishing shows that the back button called finish on this activity.
		assertTrue(personal.isFinishing());
	}
}
