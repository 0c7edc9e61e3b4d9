/*
 * Drives the single-line school list from the home screen against the test server and checks
 * several behaviours: what rows it shows, which detail a tapped row opens, how paging stops on a
 * short or empty page, how a refresh asks for exactly the rows on screen, and that a request which
 * failed can be made again. Request counts come from server.handler.calls, matched on the SCHOOLS
 * prefix by calls(). For the span of a try block, DeadServer swaps the server address held in a
 * system property, so that one round of requests reaches a socket that reads and hangs up.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.android.nf.ThriftProcessor;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ListSingleLineActivityTest extends AppTestBase {

	/**
	 * Call prefix of the school list request. calls() counts it only when a space or a '?'
	 * follows, so paged requests with startIdx and viewCount count too. The part after the space
	 * is the list path, which is searched for in DeadServer's received bytes.
	 */
	private static final String SCHOOLS = "viewContentList /list/line/jingan/school";

	@Test
	public void showsSchoolsAndOpensTappedOne() throws Exception {
		Activity school = fromHome(startApp(), R.id.buttonGreen, "学校");
		assertEquals(ListSingleLineActivity.class, school.getClass());
		ListView list = list(school);
		// The first page holds 12 rows, and the wait is on the count because the reply arrives
		// asynchronously.
		await(() -> rows(list).size() == 12);
		assertEquals(asList("静安区第一中心小学", "市西小学", "静安区实验小学"), rows(list).subList(0, 3));
		// Row 0 of the list view is the pull header, so the second school is at position 2.
		tapRow(list, "市西小学");
		Intent next = started(school);
		assertEquals(NewsDetailWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("/view/web/jingan/school/2", next.getStringExtra("contentId"));
	}

	@Test
	public void loadsMoreUntilTheLastPageAndRefreshesOnce() throws Exception {
		Activity school = fromHome(startApp(), R.id.buttonGreen, "学校");
		ListView list = list(school);
		await(() -> rows(list).size() == 12);
		// The second page comes back short (7 of 8): it is the last.
		scrollToEnd(list);
		// The 12 first-page rows plus the short second page of 7 make 19.
		await(() -> rows(list).size() == 19);
		await(() -> text(school, R.id.drop_down_list_footer_button).equals("已是最后一页"));
		assertEquals("风华初级中学", rows(list).get(18));
		// The last page asks for no more.
		int asked = calls(SCHOOLS);
		// The list goes back to the top and then down again, giving it a fresh reach of the
		// bottom. The call count taken just before must not move, so the last-page state alone is
		// what stops further paging.
		list.setSelection(0);
		await(() -> list.getFirstVisiblePosition() <= 1);
		scrollToEnd(list);
		await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		assertEquals(asked, calls(SCHOOLS));
		// The refresh button asks once for the rows shown; loading more then asks once for the
		// next page, and that empty page ends the list too. When the refreshed rows come before
		// the emptied list is laid out, the list stays at its end and loads more at once.
		school.findViewById(R.id.button_r1).performClick();
		await(() -> !refreshing(school) && rows(list).size() == 19);
		// Lets any request the refresh started finish before exact counts are compared, so an
		// extra request would be counted.
		settle();
		// viewCount equals the 19 rows on screen, so the refresh reloads all of them in one
		// request from index 0.
		assertEquals(1, calls(SCHOOLS + "?startIdx=0&viewCount=19"));
		assertEquals("静安区第一中心小学", rows(list).get(0));
		scrollToEnd(list);
		await(() -> text(school, R.id.drop_down_list_footer_button).equals("已是最后一页"));
		settle();
		// After the refresh, load-more starts at 19 with the page size of 8. It comes back empty,
		// so the footer again reads last page and the list keeps 19 rows.
		assertEquals(1, calls(SCHOOLS + "?startIdx=19&viewCount=8"));
		// Exactly two requests since the count was taken: the refresh and the single load-more.
		assertEquals(asked + 2, calls(SCHOOLS));
		assertEquals(19, rows(list).size());
	}

	@Test
	public void refreshOfTheFirstPageAsksForTheRowsShown() throws Exception {
		Activity school = fromHome(startApp(), R.id.buttonGreen, "学校");
		ListView list = list(school);
		await(() -> rows(list).size() == 12);
		school.findViewById(R.id.button_r1).performClick();
		await(() -> !refreshing(school) && rows(list).size() == 12);
		settle();
		assertEquals(1, calls(SCHOOLS + "?startIdx=0&viewCount=12"));
	}

	@Test
	public void failedRequestsCanBeMadeAgain() throws Exception {
		Activity school = fromHome(startApp(), R.id.buttonGreen, "学校");
		ListView list = list(school);
		await(() -> rows(list).size() == 12);
		// A failed load-more: the next scroll to the bottom asks again.
		settle();
		try (DeadServer dead = new DeadServer()) {
			scrollToEnd(list);
			// The load-more for the second page starts at 12, the number of rows already shown.
			await(() -> dead.received().contains("startIdx=12"));
		}
		// The scroll is repeated inside the wait because one scroll after the failure is not
		// relied on to start a new request. The condition holds once the second page of 7 brings
		// the list to 19.
		await(() -> {
			scrollToEnd(list);
			return rows(list).size() == 19;
		});
		// A failed refresh ends, and the next refresh shows the list.
		try (DeadServer dead = new DeadServer()) {
			school.findViewById(R.id.button_r1).performClick();
			// The refresh request carries the list path, and the wait also needs the spinner
			// stopped, showing that a failed refresh ends.
			await(() -> dead.received().contains(SCHOOLS.split(" ")[1]) && !refreshing(school));
		}
		school.findViewById(R.id.button_r1).performClick();
		// The wait is for 12 rows, the first page's size, not the 19 shown before the failed
		// refresh.
		await(() -> rows(list).size() == 12);
	}

	/** Scrolls to the last row, as a user scrolls to the bottom. */
	private static void scrollToEnd(ListView list) {
		// getCount() includes footer views, so their count is taken off to land on the last data
		// row.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
	}

	private static boolean refreshing(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.listViewMain)).isRefreshing();
	}

	private int calls(String call) {
		// Requiring a space or '?' after the prefix keeps calls to longer paths that merely begin
		// with it out of the count.
		return (int) server.handler.calls.stream().filter(c -> c.startsWith(call + " ") || c.startsWith(call + "?")).count();
	}

	/** While open, the app's requests go to a server that reads each one and closes the connection. */
	private static class DeadServer implements AutoCloseable {
		/**
		 * Port 0 lets the system pick a free port, the backlog is 50, and the socket is bound to
		 * loopback only.
		 */
		private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		/**
		 * StringBuffer is synchronized, and the accept thread appends while the test thread reads.
		 */
		private final StringBuffer received = new StringBuffer();
		/**
		 * The address in force before this server, put back by close().
		 */
		private final String address = System.getProperty(ThriftProcessor.SERVER_PROPERTY);

		DeadServer() throws IOException {
			new Thread(() -> {
				try {
					// Runs until close() shuts the socket; accept then throws, and the catch below
					// ends the thread.
					while (true) {
						try (Socket s = socket.accept()) {
							byte[] request = new byte[4096];
							// A single read of at most 4096 bytes is enough to catch the request
							// path. read returns -1 at end of stream, and Math.max turns that into
							// an empty append.
							int n = s.getInputStream().read(request);
							received.append(new String(request, 0, Math.max(n, 0), StandardCharsets.UTF_8));
						}
					}
				} catch (IOException closed) {
					// closed
				}
			}).start();
			// The app's requests go to this socket only from here on, after the accept thread is
			// running.
			System.setProperty(ThriftProcessor.SERVER_PROPERTY, socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort());
		}

		String received() {
			return received.toString();
		}

		@Override
		public void close() throws IOException {
			// The address is restored before the socket closes, so new requests go back to the
			// test server rather than to a closed port.
			System.setProperty(ThriftProcessor.SERVER_PROPERTY, address);
			socket.close();
		}
	}

	@Test
	public void pagesWithoutDivsOrListsShowNoRows() throws Exception {
		String id = "/list/line/jingan/school";
		// A page whose divs are set but empty names no list.
		PageData empty = new PageData();
		empty.pageItem = new PageItem().setPageTitle("学校").setDivs(new ArrayList<DivItem>());
		open(ListSingleLineActivity.class, new Intent().putExtra("contentId", id).putExtra("pageData", empty));
		// For a page that names no list, this toast is the visible result that is checked.
		assertEquals("调试模式使用测试数据展示列表", ShadowToast.getTextOfLatestToast());
		// A list reply without a content list, preloaded or refreshed (task 3), shows no rows.
		PageData data = new PageData();
		data.pageItem = new PageItem().setPageTitle("学校").setDivs(asList(new DivItem().setType(DivType.LIST_DIV).setContentId(id)));
		data.contentList = new ContentList().setId(id);
		ListSingleLineActivity school = open(ListSingleLineActivity.class, new Intent().putExtra("contentId", id).putExtra("pageData", data));
		// The content list has an id but no items, so the list stays empty both before and after
		// onTaskNormalComplete is handed the same list.
		assertEquals(0, rows(list(school)).size());
		school.onTaskNormalComplete(3, data.contentList);
		assertEquals(0, rows(list(school)).size());
	}
}
