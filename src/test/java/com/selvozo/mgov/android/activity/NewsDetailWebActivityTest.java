/*
 * Exercises the web article screen opened from the home page. The tests check the HTML handed to
 * the WebView, the title-bar refresh and double-tap full screen, and the bottom bar's favourite,
 * share, read-aloud and font-size actions. They also cover the JavaScript bridge named jingan,
 * going back inside the page, and the missing bridge on old platform levels. Robolectric shadows
 * take the place of the WebView, dialogs and main looper, so the tests read what was loaded or
 * started and advance the looper clock by hand. The home field is kept so that a test can open
 * further screens from the same home activity.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.jinganmain.MediaPlayActivity;
import com.selvozo.mgov.android.searchcomponent.ui.JinganMapActivity;
import com.selvozo.mgov.android.searchcomponent.ui.SynthesizerPlayerDialog;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

public class NewsDetailWebActivityTest extends AppTestBase {

	/**
	 * Id of the article that openArticle reaches. Tests fetch the same item straight from the test
	 * server's handler to compare it with what the screen shows.
	 */
	private static final String ARTICLE = "/view/web/jingan/article/1";

	private Activity home;

	/** From the home page's blue bundle, as a user opens it, until the web view has the article. */
	private NewsDetailWebActivity openArticle() throws Exception {
		home = startApp();
		home.findViewById(R.id.textViewTitle4).performClick();
		NewsDetailWebActivity a = (NewsDetailWebActivity) follow(home);
		// The article is handed over with loadDataWithBaseURL, so a non-null last call means the
		// content has arrived.
		await(() -> shadowOf(web(a)).getLastLoadDataWithBaseURL() != null);
		return a;
	}

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webView);
	}

	private static NewsDetailWebActivity.JavaScriptInterface bridge(Activity a) {
		// The object the activity registered under the name jingan. Tests call its methods as the
		// page's script would.
		return (NewsDetailWebActivity.JavaScriptInterface) shadowOf(web(a)).getJavascriptInterface("jingan");
	}

	private static void tapBottom(Activity a, String title) {
		ViewGroup bar = (ViewGroup) a.findViewById(R.id.bottombar_container);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Buttons are found by their label, and a label that is not there fails the test
			// instead of skipping the tap.
			if (((TextView) bar.getChildAt(i)).getText().toString().equals(title)) {
				bar.getChildAt(i).performClick();
				return;
			}
		}
		throw new AssertionError("no bottom button " + title);
	}

	private static void idleFor(Duration d) {
		// Advances the main looper's clock so that delayed posted work runs without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private long calls(String prefix) {
		// Counts recorded server calls that begin with the prefix. Callers end prefixes with a
		// space so that longer ids are not counted.
		return server.handler.calls.stream().filter(c -> c.startsWith(prefix)).count();
	}

	@Test
	public void showsArticleWithTitleBarAndFullScreenToggle() throws Exception {
		NewsDetailWebActivity a = openArticle();
		// Reading the item directly from the handler gives the expected HTML without going through
		// the app.
		ContentItem item = server.handler.viewContent(ARTICLE, "", "", null, null);
		assertEquals(item.getDetailContent(), shadowOf(web(a)).getLastLoadDataWithBaseURL().data);
		assertTrue(item.getDetailContent().contains("<h2>" + item.getTitle() + "</h2><p class=\"time\">" + item.getPublishTime()));
		assertEquals("静安新闻", text(a, R.id.textViewTitle).trim());

		// The title bar's refresh asks the server again, past the cache.
		long before = calls("viewContent " + ARTICLE);
		a.findViewById(R.id.button_r1).performClick();
		// Waits for exactly one more call, so a refresh answered from the cache would time out
		// here.
		await(() -> calls("viewContent " + ARTICLE) == before + 1);

		// A double tap hides the bars; another, later, shows them again.
		View titleBar = a.findViewById(R.id.title_bar);
		touch(web(a));
		touch(web(a));
		// One second of looper time lets work posted by the taps run before visibility is read.
		idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, titleBar.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.bottombar_container).getVisibility());
		// The pause is real time, not looper time. touch() stamps every event with time 0, so
		// event times alone cannot tell the two double taps apart.
		Thread.sleep(600);
		touch(web(a));
		touch(web(a));
		idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, titleBar.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bottombar_container).getVisibility());
	}

	@Test
	public void favouriteIsKeptForTheUserAndOnlyOnce() throws Exception {
		NewsDetailWebActivity a = openArticle();
		tapBottom(a, "收藏");
		await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		String call = server.handler.calls.stream().filter(c -> c.startsWith("viewContent /form/favorite/wode/addFavorite "))
				.findFirst().get();
		// The text after the last space of the recorded call is the session the app sent, used to
		// read that user's favourites back.
		String session = call.substring(call.lastIndexOf(' ') + 1);
		assertEquals(ARTICLE, server.handler.viewContentList("/list/line/jingan/favorite", session, "")
				.getContentList().get(0).getId());
		tapBottom(a, "收藏");
		// A second add of the same article ends in a toast with this prefix, and the favourite
		// list still holds one entry.
		await(() -> ShadowToast.getTextOfLatestToast().startsWith("收藏失败:"));
		assertEquals(1, server.handler.viewContentList("/list/line/jingan/favorite", session, "").getContentListSize());
	}

	@Test
	public void shareListsPlatformsAndLogsACompletedShare() throws Exception {
		NewsDetailWebActivity a = openArticle();
		ContentItem item = server.handler.viewContent(ARTICLE, "", "", null, null);
		tapBottom(a, "分享");
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Seven platform names and a final 更多 entry, in this order; the item indexes below follow
		// it.
		assertEquals(Arrays.asList("SinaWeibo", "TencentWeibo", "QZone", "QQ", "Wechat", "WechatMoments", "Email", "更多"),
				Arrays.asList(shadowOf(list).getItems()).stream().map(Object::toString).collect(Collectors.toList()));
		// Weibo gets the title before the text, and the link after it.
		shadowOf(list).clickOnItem(0);
		AlertDialog send = ShadowAlertDialog.getLatestAlertDialog();
		// Weibo's message is the title, a full stop, the summary, then 详情： and the article's web
		// address.
		assertEquals(item.getTitle() + "。" + item.getSummary() + "详情：" + item.getWebUrl(), shadowOf(send).getMessage().toString());
		send.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the send logs the share under a path ending in the platform name. The
		// trailing space stops longer names from matching.
		await(() -> calls("postData /post/accesslog/share/sina ") == 1);
		// WeChat gets the text alone; a cancelled share is not logged.
		tapBottom(a, "分享");
		// Index 4 is Wechat.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		send = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(item.getSummary() + "详情：" + item.getWebUrl(), shadowOf(send).getMessage().toString());
		// The negative button cancels, so no weix log entry is expected.
		send.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		tapBottom(a, "分享");
		// Index 5 is WechatMoments, whose share is logged as weixpyq.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> calls("postData /post/accesslog/share/weixpyq ") == 1);
		// The trailing space keeps the weixpyq log from counting as weix, so zero proves the
		// cancelled Wechat share was not logged.
		assertEquals(0, calls("postData /post/accesslog/share/weix "));
		// 更多 hands the text to the system chooser; this share has no image file to attach.
		tapBottom(a, "分享");
		// Index 7 is 更多. The started intent is a chooser whose EXTRA_INTENT holds the share.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7);
		Intent more = started(a).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", more.getType());
		assertFalse(more.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void readsAloudEveryPartAndCancelStops() throws Exception {
		NewsDetailWebActivity a = openArticle();
		tapBottom(a, "朗读");
		// The read button only asks the page's script for its text; the text comes back through
		// the bridge.
		assertEquals("javascript:readText()", shadowOf(web(a)).getLastLoadedUrl());
		StringBuilder text = new StringBuilder();
		// The sentence has 19 characters, so the loop stops at 32 copies, or 608 characters. That
		// cannot fit in two parts of 300, giving three.
		while (text.length() <= 600) {
			text.append("本周六晚七点在静安雕塑公园举办音乐会。");
		}
		// The page's readText() hands the text to the bridge: three parts of at most 300 characters.
		bridge(a).returnReadTest(text.toString());
		// Idling runs whatever the bridge call posted to the main looper before the dialog is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof SynthesizerPlayerDialog);
		TextView title = (TextView) d.findViewById(R.id.tv_title);
		ProgressBar progress = (ProgressBar) d.findViewById(R.id.pb_reading);
		idleFor(Duration.ofSeconds(30));
		// The first press of play/pause, 30 s in, pauses playback: ten minutes later it is still
		// on part 1 and the progress is under 100.
		d.findViewById(R.id.btn_play_pause).performClick();
		idleFor(Duration.ofMinutes(10));
		assertEquals("语音播放第1段", title.getText().toString());
		assertTrue(progress.getProgress() < 100);
		// The second press resumes. Ten minutes then carry playback through all three parts to
		// 100, and the readout is logged once.
		d.findViewById(R.id.btn_play_pause).performClick();
		idleFor(Duration.ofMinutes(10));
		assertEquals("语音播放第3段", title.getText().toString());
		assertEquals(100, progress.getProgress());
		await(() -> calls("postData /post/accesslog/readout ") == 1);

		bridge(a).returnReadTest(text.toString());
		shadowOf(Looper.getMainLooper()).idle();
		Dialog again = ShadowDialog.getLatestDialog();
		idleFor(Duration.ofSeconds(30));
		// Cancel closes the dialog. The title still shows part 1 ten minutes later, so playback
		// did not go on.
		again.findViewById(R.id.btn_cancel).performClick();
		assertFalse(again.isShowing());
		idleFor(Duration.ofMinutes(10));
		assertEquals("语音播放第1段", ((TextView) again.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void fontLevelChosenIsReadByTheNextArticle() throws Exception {
		NewsDetailWebActivity a = openArticle();
		tapBottom(a, "字号");
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.text_size_big).performClick();
		// The big size is level 2, handed to the page's script.
		assertEquals("javascript:changeContentFontSize('2')", shadowOf(web(a)).getLastLoadedUrl());
		assertFalse(popup.isShowing());

		// A second article opened from the same home screen must apply the stored level once its
		// page reports it has loaded.
		home.findViewById(R.id.textViewTitle2).performClick();
		Activity next = follow(home);
		await(() -> shadowOf(web(next)).getLastLoadDataWithBaseURL() != null);
		// The web view tells its client that the page has loaded.
		shadowOf(web(next)).getWebViewClient().onPageFinished(web(next), "http://app.district.example/index.html");
		assertEquals("javascript:initialContentFontSize('2')", shadowOf(web(next)).getLastLoadedUrl());

		// A list screen's rows take the big size too: 360 px over 22 - 4 columns.
		home.findViewById(R.id.buttonGreen).performClick();
		await(() -> text(home, R.id.textViewTitle1).equals("医疗机构"));
		home.findViewById(R.id.textViewTitle1).performClick();
		ListView rows = (ListView) follow(home).findViewById(android.R.id.list);
		await(() -> rows.getAdapter().getCount() > 1);
		// The row is built by calling the adapter directly, as the list would for position 1.
		TextView row = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.textView1);
		assertTrue(row instanceof AutoFontTextView);
		// 360 / (22 - 4) = 20 px for the big level.
		assertEquals(20f, row.getTextSize(), 0.01f);
	}

	@Test
	public void bridgeOpensTheMapThere() throws Exception {
		NewsDetailWebActivity a = openArticle();
		// Coordinates are passed as strings and must reach the map intent unchanged.
		bridge(a).showMapCenteredAt("31.2245", "121.4510", "静安雕塑公园");
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(JinganMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("31.2245", map.getStringExtra("lat"));
		assertEquals("121.4510", map.getStringExtra("lon"));
		assertEquals("静安雕塑公园", map.getStringExtra("popTitle"));
	}

	@Test
	public void bridgePlaysMediaFromItsFullAddress() throws Exception {
		NewsDetailWebActivity a = openArticle();
		// The bridge gets a bare path, and the player must receive it joined to the server's base
		// address.
		bridge(a).playMedia("/media/concert.wav");
		Activity player = follow(a);
		assertTrue(player instanceof MediaPlayActivity);
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.surfaceView));
		assertEquals("http://app.district.example/media/concert.wav", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void bottomButtonWithoutIdDoesNothing() throws Exception {
		NewsDetailWebActivity a = openArticle();
		// A bottom-bar button hands its id to onBottomBarButtonClick; this one has none.
		a.onBottomBarButtonClick(null);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}

	@Test
	public void backInTheFirstArticleAfterASecondOneGoesBackInItsOwnPage() throws Exception {
		// Built directly with Robolectric rather than from the home screen, so the lifecycle order
		// of two article screens can be set by hand.
		ActivityController<NewsDetailWebActivity> first = Robolectric.buildActivity(NewsDetailWebActivity.class,
				new Intent().putExtra("contentId", ARTICLE)).setup();
		first.pause().stop();
		ActivityController<NewsDetailWebActivity> second = Robolectric.buildActivity(NewsDetailWebActivity.class,
				new Intent().putExtra("contentId", "/view/web/jingan/about")).setup();
		// The user comes back from the second article to the first.
		second.pause();
		// The first screen resumes before the second is destroyed, the order of a return. The
		// second's teardown must not stop the first from handling back.
		first.restart().start().resume();
		second.stop().destroy();
		// Tells the shadow WebView it has history, so back is expected to go back in the page
		// instead of closing the screen.
		shadowOf(web(first.get())).setCanGoBack(true);
		first.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web(first.get())).getGoBackInvocations());
		assertFalse(first.get().isFinishing());
	}

	@Test
	public void noBridgeForPagesBelowAndroid42() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// JELLY_BEAN is API 16, one below 4.2. The real SDK_INT is put back in finally so that
		// later tests see it.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
		try {
			NewsDetailWebActivity a = open(NewsDetailWebActivity.class, new Intent().putExtra("contentId", ARTICLE));
			assertNull(shadowOf(web(a)).getJavascriptInterface("jingan"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	/**
	 * A down and an up at the same point, both at event time 0, make one tap.
	 */
	private static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}
}
