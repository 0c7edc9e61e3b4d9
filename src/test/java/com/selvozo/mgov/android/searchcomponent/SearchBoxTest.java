/*
 * Drives the app's search popup from the home page through its full-text, current-column and
 * nearby modes and checks where each one leads. SearchTestBase supplies the helpers that open the
 * box, pick a mode, type and search, and read the result screen's tabs and rows. Full-text and
 * column searches open EntiretyNInnerResultActivity with one tab per div of the PageItem passed to
 * it. Nearby opens NearbyResultActivity with the category id and keywords as extras. The last test
 * points the app at a closed port to check that a failed search leaves the box open with its
 * words.
 */
package com.selvozo.mgov.android.searchcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.nf.ThriftProcessor;
import com.selvozo.mgov.android.searchcomponent.ui.EntiretyNInnerResultActivity;
import com.selvozo.mgov.android.searchcomponent.ui.NearbyResultActivity;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SearchBoxTest extends SearchTestBase {

	@Test
	public void fullTextSearchOpensATabPerDiv() throws Exception {
		Activity home = startApp();
		PopupWindow box = openBox(home);
		assertEquals("全文搜索关键字", words(box).getHint().toString());
		search(box, "社区");
		Activity result = follow(home);
		assertTrue(result instanceof EntiretyNInnerResultActivity);
		assertFalse(box.isShowing());
		assertEquals("全文检索", text(result, R.id.tv_title));
		List<String> divs = new ArrayList<String>();
		// The result screen receives the search's PageItem as an extra; its div titles must equal
		// the tab titles, in the same order.
		for (DivItem div : ((PageItem) result.getIntent().getSerializableExtra("pageItem")).getDivs()) {
			divs.add(div.getDivTitle());
		}
		assertEquals(divs, tabs(result));
		assertTrue(divs.containsAll(Arrays.asList("全部", "静安新闻", "便民问答")));
		List<String> news = titles(openTab(result, "静安新闻"));
		assertTrue(news.contains("社区卫生服务中心开放夜间门诊"));
		// The news tab lists only its own div's matches, so a 社区 match from another div is absent.
		assertFalse(news.contains("社区法律咨询"));
	}

	@Test
	public void currentColumnSearchKeepsToThePage() throws Exception {
		Activity home = startApp();
		PopupWindow box = openBox(home);
		chooseMode(box, "当前栏目搜索");
		ListView modes = (ListView) view(box, R.id.lv_search_mode);
		// The mode list holds three entries and hides again once one has been picked.
		assertEquals(3, modes.getCount());
		assertEquals("周边查询", modes.getItemAtPosition(1));
		assertEquals(View.GONE, modes.getVisibility());
		assertEquals("当前栏目搜索关键字", words(box).getHint().toString());
		search(box, "静安");
		Activity result = follow(home);
		assertEquals("栏目检索", text(result, R.id.tv_title));
		assertEquals(Arrays.asList("全部"), tabs(result));
		// The home page's lists hold 静安新闻 and 静安概况; the hospital found in full text is not among them.
		List<String> found = titles(openTab(result, "全部"));
		assertTrue(found.containsAll(Arrays.asList("静安新闻", "静安概况")));
		assertFalse(found.contains("静安区中心医院"));
	}

	@Test
	public void nearbyCategoryOpensNearbyResults() throws Exception {
		Activity home = startApp();
		// The bottom bar's third button is 搜索.
		((ViewGroup) home.findViewById(R.id.bottombar_container)).getChildAt(2).performClick();
		// The box is opened from the bottom bar rather than the title bar, so it is taken as the
		// last popup the application showed.
		PopupWindow box = shadowOf(app).getLatestPopupWindow();
		chooseMode(box, "周边查询");
		GridView grid = (GridView) view(box, R.id.gv_nearby);
		assertTrue(grid.isShown());
		// The nearby categories load asynchronously, so the grid is polled until its adapter is
		// set and three cells exist.
		await(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
		assertEquals("中小学校", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_nearby_lable)).getText());
		words(box).setText("小学");
		// Clicking the cell at position 1 puts its category id and the typed words into the
		// started intent and closes the box.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent nearby = shadowOf(home).getNextStartedActivity();
		assertEquals(NearbyResultActivity.class.getName(), nearby.getComponent().getClassName());
		assertEquals("/list/map/nearby/school", nearby.getStringExtra("nearbyId"));
		assertEquals("小学", nearby.getStringExtra("keywords"));
		assertFalse(box.isShowing());
	}

	@Test
	public void failedSearchHidesTheProgressAndKeepsTheBox() throws Exception {
		Activity home = startApp();
		PopupWindow box = openBox(home);
		// The start's own requests are answered before the app is pointed at a closed port.
		settle();
		String address = System.getProperty(ThriftProcessor.SERVER_PROPERTY);
		// Port 0 binds any free loopback port, and leaving the try block closes the socket, so
		// connections to that port are refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty(ThriftProcessor.SERVER_PROPERTY, InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort());
		}
		search(box, "社区");
		// The search shows a progress dialog; on failure the dialog is dismissed while the box
		// stays open with the typed words.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		await(() -> !progress.isShowing());
		assertTrue(box.isShowing());
		assertEquals("社区", words(box).getText().toString());
		// The search's access log goes to the closed port too, before the address is set back.
		settle();
		System.setProperty(ThriftProcessor.SERVER_PROPERTY, address);
		// With the real address back, the same words searched again reach the result screen.
		view(box, R.id.key_search_btn).performClick();
		assertTrue(follow(home) instanceof EntiretyNInnerResultActivity);
	}
}
