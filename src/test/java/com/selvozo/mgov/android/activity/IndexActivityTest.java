/*
 * Tests the home screen. It checks the page title, the default blue bundle, switching to the green
 * and red bundles, and the drawables taken from the page. It also covers the error dialog when the
 * server is down, the push service starting, exit confirmation on back, and reloading the red
 * bundle when a folder-selection result arrives.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.pushcomponent.client.NotificationService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

public class IndexActivityTest extends AppTestBase {

	@Test
	public void homeShowsPageTitleAndBlueBundle() throws Exception {
		Activity home = startApp();
		assertTrue(home instanceof IndexActivity);
		assertEquals("静安", text(home, R.id.textViewTitle).trim());
		// The blue bundle is div 2 of the page: /list/menu/jingan/xwzx.
		assertEquals("静安新闻", text(home, R.id.textViewTitle1));
		assertEquals("静安概况", text(home, R.id.textViewTitle2));
		assertEquals("今日天气", text(home, R.id.textViewTitle3));
	}

	@Test
	public void greenButtonShowsItsBundle() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.buttonGreen).performClick();
		// The green bundle is div 1: /list/menu/jingan/bmfw.
		await(() -> text(home, R.id.textViewTitle1).equals("医疗机构"));
		assertEquals("学校", text(home, R.id.textViewTitle2));
	}

	private static int drawableRes(Activity activity, int id) {
		// getCreatedFromResId returns the resource id the drawable was loaded from, so icons can
		// be compared by resource.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void titleBarBottomBarAndIconsFromThePage() throws Exception {
		Activity home = startApp();
		assertEquals(R.drawable.icon_jinganxinwen, drawableRes(home, R.id.imageViewTitle));
		assertEquals(View.VISIBLE, home.findViewById(R.id.button_r2).getVisibility());
		ViewGroup bottom = (ViewGroup) home.findViewById(R.id.bottombar_container);
		assertEquals(4, bottom.getChildCount());
		// The fourth bottom-bar entry is an ImageView that shows the settings icon.
		assertEquals(R.drawable.icon_settings, shadowOf(((ImageView) bottom.getChildAt(3)).getDrawable()).getCreatedFromResId());
		// The blue bundle's items show their local icons.
		assertEquals(R.drawable.icon_cate_xwzx, drawableRes(home, R.id.imageViewIcon1));
		// The red bundle has four items: the slot left is hidden.
		home.findViewById(R.id.buttonRed).performClick();
		await(() -> text(home, R.id.textViewTitle1).equals("我的收藏"));
		// Four items fill slots one to four; the unused fifth title and icon are set to GONE and
		// not left empty.
		assertEquals(View.GONE, home.findViewById(R.id.textViewTitle5).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.imageViewIcon5).getVisibility());
	}

	@Test
	public void serverDownKeepsTheSplashAndShowsTheError() throws Exception {
		// Stopping the server before the activity opens makes its first page load fail.
		server.stop();
		// Opens IndexActivity directly instead of calling startApp, because startApp would wait
		// for a bundle title that never appears.
		Activity home = open(IndexActivity.class, new Intent(Intent.ACTION_MAIN));
		// The splash version text is checked before and after the error dialog, so it stays on
		// screen after the failure.
		assertEquals("版本号：1.0", text(home, R.id.textViewVerson));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("页面加载失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals("版本号：1.0", text(home, R.id.textViewVerson));
	}

	@Test
	public void pushServiceStartsAtLaunch() throws Exception {
		startApp();
		// Any started service whose component is NotificationService counts.
		assertTrue(shadowOf(app).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals(NotificationService.class.getName())));
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		Activity home = startApp();
		// Going through dispatchKeyEvent runs the activity's own key handling, which shows the
		// dialog instead of finishing the activity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(dialog).getTitle().toString());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits here because the kill may follow the confirm click on a later pass of the main
		// looper.
		await(() -> ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void folderSelectResultReloadsTheRedBundle() throws Exception {
		Activity home = startApp();
		home.findViewById(R.id.buttonRed).performClick();
		await(() -> text(home, R.id.textViewTitle2).equals("添加栏目"));
		home.findViewById(R.id.textViewTitle2).performClick();
		// The folder screen is started for a result, so the intent comes from
		// getNextStartedActivityForResult.
		ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(AddCategoryActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals("/form/folderselect/wode/folder", next.intent.getStringExtra("contentId"));
		// Switching to the green bundle before the result arrives makes the red bundle's reload
		// observable.
		home.findViewById(R.id.buttonGreen).performClick();
		await(() -> text(home, R.id.textViewTitle1).equals("医疗机构"));
		// receiveResult calls the home page's onActivityResult, which brings the red bundle back
		// as the first title shows.
		shadowOf(home).receiveResult(next.intent, Activity.RESULT_OK, null);
		await(() -> text(home, R.id.textViewTitle1).equals("我的收藏"));
	}
}
