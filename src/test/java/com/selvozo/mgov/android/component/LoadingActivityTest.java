/*
 * Opens content the way outside callers do: an intent with the PARSE_CONTENT action and a
 * contentId extra, or a VIEW intent whose data is a mgov: URI. resolveAndOpen asks the package
 * manager which manifest activity answers the intent and opens that class, so the intent filters
 * are tested along with the activities. LoadingActivity loads the page, starts the mapped activity
 * with a pageData extra and finishes, or shows 载入失败 when the server is down.
 * MiddleSwitcherActivity passes the id from the data string on and finishes.
 */
package com.selvozo.mgov.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.ExampleActivity;
import com.selvozo.mgov.android.activity.IndexActivity;
import com.selvozo.mgov.android.activity.MiddleSwitcherActivity;
import com.selvozo.mgov.android.activity.NewsListActivity;
import com.selvozo.mgov.android.model.PageData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opening content by the action com.linrun.action.PARSE_CONTENT or by a mgov: data string. */
public class LoadingActivityTest extends AppTestBase {

	/** Opens the activity of the manifest that answers the intent. */
	private Activity resolveAndOpen(Intent intent) throws Exception {
		// Setting the package restricts the match to this app's own manifest.
		intent.setPackage(app.getPackageName());
		// resolveActivity returns null when no filter matches, and the test then fails here with a
		// NullPointerException.
		String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// asSubclass throws if the resolved class is not an Activity.
		return open(Class.forName(name).asSubclass(Activity.class), intent);
	}

	private static Intent parseContent(String contentId) {
		return new Intent("com.linrun.action.PARSE_CONTENT").putExtra("contentId", contentId);
	}

	@Test
	public void parseContentLoadsThePageAndOpensIt() throws Exception {
		Activity loading = resolveAndOpen(parseContent("/list/picnews/jingan/news"));
		assertTrue(loading instanceof LoadingActivity);
		Intent it = started(loading);
		assertEquals(NewsListActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("/list/picnews/jingan/news", it.getStringExtra("contentId"));
		// The started page carries the three list items already loaded, not only the id.
		assertEquals(3, ((PageData) it.getSerializableExtra("pageData")).contentList.getContentListSize());
		// The loading screen finishes once it has handed the page on, so Back does not return to
		// it.
		assertTrue(loading.isFinishing());
	}

	@Test
	public void unmappedIdOpensAsLauncherOpensIt() throws Exception {
		// No activity is mapped to /view/sample: while debugging ExampleActivity shows it.
		Activity loading = resolveAndOpen(parseContent("/view/sample/jingan/demo"));
		Intent it = started(loading);
		assertEquals(ExampleActivity.class.getName(), it.getComponent().getClassName());
		assertEquals("/view/sample/jingan/demo", it.getStringExtra("contentId"));
	}

	@Test
	public void serverDownShowsTheErrorAndHidesTheLoading() throws Exception {
		// Stopping the server before the open makes the page load fail.
		server.stop();
		Activity loading = resolveAndOpen(parseContent("/list/picnews/jingan/news"));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("载入失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The loading layout is made INVISIBLE, not GONE, when the error is shown.
		assertEquals(View.INVISIBLE, loading.findViewById(R.id.loading_main_layout).getVisibility());
	}

	@Test
	public void dataStringOpensTheIdAfterItsPrefix() throws Exception {
		// The content id is taken from the data string's part after its scheme prefix.
		Activity middle = resolveAndOpen(new Intent(Intent.ACTION_VIEW, Uri.parse("mgov://view/sample/jingan/demo")));
		assertTrue(middle instanceof MiddleSwitcherActivity);
		assertTrue(middle.isFinishing());
		// No activity is mapped to /view/sample: while debugging ExampleActivity shows its page.
		Activity example = follow(middle);
		assertTrue(example instanceof ExampleActivity);
		await(() -> text(example, R.id.editTextExample).contains("示例"));
		// Its bottom bar's cmd://home goes back to the home page.
		((ViewGroup) example.findViewById(R.id.bottombar_container)).getChildAt(0).performClick();
		Intent home = shadowOf(example).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP makes going home clear the pages above an existing IndexActivity
		// instead of stacking a new one.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
