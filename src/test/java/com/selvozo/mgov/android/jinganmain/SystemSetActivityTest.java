/*
 * Tests the settings screen reached through the home's bottom bar. It checks the font size stored
 * in preferences and sent to the server, and the push switch starting or stopping the notification
 * service from the saved state. It also covers cache clearing, the version check, the about
 * dialog, the share page and feedback. settings() builds the started activity with Robolectric and
 * waits until its title text arrives, so each test starts from a loaded screen.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.nf.db.DBService;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SystemSetActivityTest extends FormTestBase {

	/** Taps the settings button of the home's bottom bar and opens what it starts. */
	private static ActivityController<SystemSetActivity> settings(Activity home) throws Exception {
		((ViewGroup) home.findViewById(R.id.bottombar_container)).getChildAt(3).performClick();
		// Robolectric only records the started intent, so it is checked here and then built and
		// set up by hand.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(SystemSetActivity.class.getName(), started.getComponent().getClassName());
		ActivityController<SystemSetActivity> c = Robolectric.buildActivity(SystemSetActivity.class, started).setup();
		// The title is filled only when the screen's own request has been answered.
		await(() -> text(c.get(), R.id.textViewTitle).length() > 0);
		return c;
	}

	@Test
	public void fontSizeIsStoredAndSent() throws Exception {
		SystemSetActivity set = settings(startApp()).get();
		click(set, R.id.radio_big);
		// radio_big stores fontsize 2 under "uiconfig", and the value "2" must then reach the
		// server.
		assertEquals(2, app.getSharedPreferences("uiconfig", Context.MODE_PRIVATE).getInt("fontsize", -1));
		assertEquals("当前字体为大字体", text(set, R.id.textset));
		await(() -> server.handler.fontSizes.containsValue("2"));
	}

	/** A visit to the settings tapping the push switch: the push state, and the service started or stopped on leaving. */
	private String togglePush(Activity home) throws Exception {
		ActivityController<SystemSetActivity> c = settings(home);
		View slip = c.get().findViewById(R.id.slipBtn);
		// A down and an up at the same point count as one tap on the slip button.
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		slip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// Services started earlier are cleared so that only the start or stop issued while leaving
		// is reported.
		shadowOf(app).clearStartedServices();
		c.pause().stop().destroy();
		Intent start = shadowOf(app).getNextStartedService(), stop = shadowOf(app).getNextStoppedService();
		// The result reads, for example, "1 start .pushcomponent.client.NotificationService": the
		// saved pushState followed by the service action.
		return app.getSharedPreferences("push", Context.MODE_PRIVATE).getInt("pushState", 0)
				+ (start == null ? "" : " start " + start.getComponent().getShortClassName())
				+ (stop == null ? "" : " stop " + stop.getComponent().getShortClassName());
	}

	@Test
	public void pushSwitchTurnsTheServiceOnAndOffFromWhatWasSaved() throws Exception {
		Activity home = startApp();
		// The state alternates 1, 2, 1 because each visit reads the saved state and flips it.
		assertEquals("1 start .pushcomponent.client.NotificationService", togglePush(home));
		assertEquals("2 stop .pushcomponent.client.NotificationService", togglePush(home));
		assertEquals("1 start .pushcomponent.client.NotificationService", togglePush(home));
	}

	@Test
	public void clearingTheCacheEmptiesIt() throws Exception {
		SystemSetActivity set = settings(startApp()).get();
		// The home screen's content was cached under its content id with slashes turned into
		// dashes.
		assertNotNull(new DBService(app).findBy("-view-home-jingan"));
		click(set, R.id.linearlayout_clealhuancun);
		alert("清除缓存").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the clearing work posted after the confirmation.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(new DBService(app).findBy("-view-home-jingan"));
		assertEquals("缓存已清除", text(set, R.id.cleartext));
	}

	@Test
	public void updateCheckShowsTheAnswerToTheCurrentVersion() throws Exception {
		// The home screen group's version check answers currentVersion=<version> with the update's text.
		SystemSetActivity set = settings(startApp()).get();
		await(() -> text(set, R.id.textversion).length() > 0);
		// The version line combines the app's version with the summary from the server's version
		// answer.
		assertEquals("当前版本号为：" + SearchApplication.version + "。\n" + SystemSetActivity.summary, text(set, R.id.textversion));
		click(set, R.id.linearlayout_version);
		assertEquals(SystemSetActivity.summary, shadowOf(alert("检测到最新版本:")).getMessage());
	}

	@Test
	public void aboutShowsTheVersionAndShareOpensTheAppsPage() throws Exception {
		SystemSetActivity set = settings(startApp()).get();
		click(set, R.id.linearlayout_withmen);
		TextView about = ShadowDialog.getLatestDialog().findViewById(R.id.withmentextview);
		assertTrue(about.getText().toString().endsWith("版本号：" + SearchApplication.version));
		click(set, R.id.linearLayout_share);
		// Share shows a page that carries the app's title.
		assertTrue(resultPage(set).contains("<h3>静安移动门户</h3>"));
	}

	@Test
	public void feedbackRefusesEmptyContentAndShowsTheReply() throws Exception {
		SystemSetActivity set = settings(startApp()).get();
		click(set, R.id.linearlayout_suggestion);
		Activity feedback = follow(set);
		// This first tap with empty text is refused; the count below proves only the second tap
		// submitted.
		click(feedback, R.id.buttonsuggest);
		type(feedback, R.id.editextsuggest, "字太小");
		click(feedback, R.id.buttonsuggest);
		assertEquals("感谢您的反馈，编号 1", shadowOf(alert("反馈成功")).getMessage());
		assertEquals(1, server.handler.calls.stream().filter(c -> c.contains("/form/suggestion/submit/jingan")).count());
	}
}
