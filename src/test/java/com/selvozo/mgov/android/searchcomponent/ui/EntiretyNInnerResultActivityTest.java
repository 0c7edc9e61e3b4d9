/*
 * Tests the search result screen's list: eight rows to a page, rows that expand to a fetched
 * summary, opening the full item, and pulling up for the next page. The helpers search from the
 * home page and open a tab, simulate drags on the list's parent view, and count keyword-list
 * requests in the server's call log so that a test can show a pull made no request. The last test
 * makes one page fail by pointing at a closed port and checks that the same page is asked for
 * again.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;
import com.selvozo.mgov.android.component.LoadingActivity;
import com.selvozo.mgov.android.nf.ThriftProcessor;
import com.selvozo.mgov.android.searchcomponent.SearchTestBase;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EntiretyNInnerResultActivityTest extends SearchTestBase {

	/**
	 * Starts the app, runs a full-text search for the words and returns the named tab's list once
	 * its first page has arrived.
	 */
	private ListView searchTab(String words, String tab) throws Exception {
		Activity home = startApp();
		search(openBox(home), words);
		return openTab(follow(home), tab);
	}

	private int rowCount(ListView list) {
		// getCount includes the footer rows, so they are subtracted to leave the result rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	private long listCalls() {
		// An unchanged count before and after a pull proves that the pull sent no page request.
		return server.handler.calls.stream().filter(c -> c.startsWith("viewContentList /form/search/keyword")).count();
	}

	/** Drags the list up to its end, then drags it up once more. */
	private static void pullUp(ListView list) {
		// Each drag scrolls the list down. Once the last position is visible, one more drag pulls
		// past the end, which is what asks for the next page.
		while (list.getLastVisiblePosition() < list.getCount() - 1) {
			dragUp(list);
		}
		dragUp(list);
	}

	private static void dragUp(ListView list) {
		// The events go to the list's parent, which handles the pull gesture.
		View pull = (View) list.getParent();
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y=450 and moves up in 10-pixel steps to y=50, forty moves in
		// all, each 10 ms later than the last (from t+10 to t+400). It lifts at t+500, and then
		// the main looper runs the work queued by the gesture.
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 450, 0));
		for (int y = 440; y >= 50; y -= 10) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 450 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 50, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View row(ListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt indexes the visible children only, so the adapter position is shifted by the
		// first visible position; the looper is idled first so the layout is current.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void tabPagesRowsAndExpandsSummaries() throws Exception {
		ListView list = searchTab("社区", "便民问答");
		// Eight rows is one page.
		assertEquals(8, rowCount(list));
		assertEquals("社区事务受理中心办理居住证", titles(list).get(0));

		// A tap fetches the summary and expands the row; another tap collapses it.
		list.performItemClick(row(list, 0), 0, 0);
		await(() -> row(list, 0).findViewById(R.id.ll_detail_block).getVisibility() == View.VISIBLE);
		assertTrue(server.handler.calls.stream().anyMatch(c -> c.startsWith("viewContent /view/web/search/1 ")));
		assertEquals("居民持租房合同和身份证到社区事务受理中心即可办理居住证。", text(row(list, 0), R.id.tv_summary_content_item));
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_detail_block).getVisibility());

		// View detail asks for the item through LoadingActivity, which opens its screen.
		list.performItemClick(row(list, 0), 0, 0);
		row(list, 0).findViewById(R.id.tv_view_detail).performClick();
		Activity result = (Activity) list.getContext();
		Intent parse = shadowOf(result).getNextStartedActivity();
		assertEquals("com.linrun.action.PARSE_CONTENT", parse.getAction());
		assertEquals(LoadingActivity.class.getName(), app.getPackageManager().resolveActivity(parse, 0).activityInfo.name);
		Activity loading = open(LoadingActivity.class, parse);
		Activity detail = follow(loading);
		assertTrue(detail instanceof NewsDetailWebActivity);
		assertEquals("/view/web/search/1", detail.getIntent().getStringExtra("contentId"));

		// Pulling up at the end loads the next eight, and at the last page says so.
		pullUp(list);
		// The second page adds two rows, making ten. It is the last page, so the next pull shows a
		// toast and sends no request.
		await(() -> rowCount(list) == 10);
		long calls = listCalls();
		pullUp(list);
		assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, listCalls());
	}

	@Test
	public void aFullSinglePageIsTheLast() throws Exception {
		ListView list = searchTab("居民", "便民问答");
		// Exactly eight results fill one page that is also the last, so a pull asks for nothing
		// more.
		assertEquals(8, rowCount(list));
		long calls = listCalls();
		pullUp(list);
		assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
		assertEquals(calls, listCalls());
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() throws Exception {
		ListView list = searchTab("社区", "便民问答");
		// The screen's own requests are answered before the app is pointed at a closed port.
		settle();
		String address = System.getProperty(ThriftProcessor.SERVER_PROPERTY);
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty(ThriftProcessor.SERVER_PROPERTY, InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort());
		}
		// The pull against the closed port fails and leaves eight rows. Once the address is
		// restored, the same pull loads the missing page.
		pullUp(list);
		settle();
		System.setProperty(ThriftProcessor.SERVER_PROPERTY, address);
		assertEquals(8, rowCount(list));
		pullUp(list);
		await(() -> rowCount(list) == 10);
	}

	/**
	 * Reads the text of a view inside a row, unlike the inherited text helper, which works on an
	 * activity.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
