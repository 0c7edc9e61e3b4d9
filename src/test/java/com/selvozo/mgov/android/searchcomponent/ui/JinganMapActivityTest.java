/*
 * Tests the district map screen: the district marker and location fix, category search with eight
 * markers to a page, distance and keyword filters, routes to a marker or a long-pressed point, and
 * what stops when the screen closes. The position the map receives is set through the
 * mgov.location system property, which is cleared after every test. Each position search is stored
 * on the server as a map of query parameters in positionSearches, so lastSearch reads the newest
 * parameters. Results are read back from the map's overlays by type, and touches are dispatched as
 * MotionEvents with the main looper advanced so that delayed tap handling runs.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.model.CustomOverlay;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class JinganMapActivityTest extends AppTestBase {

	/**
	 * The hospital category's id, which searches send as the "category" parameter.
	 */
	private static final String HOSPITALS = "/list/map/nearby/hospital";

	/**
	 * Keeps one test's position, or its lack of one, from reaching the next test.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("mgov.location");
	}

	@Test
	public void bottomBarMapShowsDistrictMarkerAndMyLocation() throws Exception {
		Activity map = openFromHome();
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		// The first overlay is the district marker. Its point is in microdegrees, so 31229769
		// means 31.229769°.
		ItemizedOverlay<?> popup = (ItemizedOverlay<?>) mv.getOverlays().get(0);
		assertEquals("静安区政府", popup.getItem(0).getTitle());
		assertEquals(31229769, popup.getItem(0).getPoint().getLatitudeE6());
		assertEquals(121462366, popup.getItem(0).getPoint().getLongitudeE6());
		assertEquals(1, overlays(mv, MyLocationOverlay.class).size());

		// The marker stands on the centre: a tap just above it opens the route panel.
		touch(mv, mv.getWidth() / 2, mv.getHeight() / 2 - 4, 0);
		// A hold of 0 ms makes the touch a tap rather than a long press.
		assertEquals(View.VISIBLE, map.findViewById(R.id.ll_bottom_route_wrapper).getVisibility());
		assertEquals("静安区政府", text(map, R.id.tv_address_detail));
	}

	@Test
	public void givenPointStaysCentredWhenTheUserIsElsewhere() throws Exception {
		// The value is "latitude,longitude" and lies away from the point that is passed in.
		System.setProperty("mgov.location", "31.2400,121.4700");
		Activity home = startApp();
		// As a phone-book entry and an article's bridge open it.
		SearchTools.showMapCenteredAt(home, "31.2234", "121.4453", "静安区中心医院");
		Activity map = follow(home);
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		// Waiting for the location overlay lets the fix arrive; the given point must still be
		// under the centre afterwards.
		await(() -> overlays(mv, MyLocationOverlay.class).size() == 1);
		touch(mv, mv.getWidth() / 2, mv.getHeight() / 2 - 4, 0);
		assertEquals("静安区中心医院", text(map, R.id.tv_address_detail));
	}

	@Test
	public void noPositionSaysLocatingFailedAndFindsNoRoute() throws Exception {
		System.setProperty("mgov.location", "");
		Activity map = openFromHome();
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		// An empty property gives no fix, so no location overlay is added and a drive route from
		// here finds nothing.
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		assertTrue(overlays(mv, MyLocationOverlay.class).isEmpty());
		touch(mv, mv.getWidth() / 2, mv.getHeight() / 2 - 4, 0);
		map.findViewById(R.id.btn_route_drive).performClick();
		idle();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void categorySearchShowsEightMarkersAPage() throws Exception {
		Activity map = openFromHome();
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		ListView categories = (ListView) map.findViewById(R.id.lv_nearby_search_category);
		map.findViewById(R.id.btn_nearby_search_category).performClick();
		assertEquals(View.VISIBLE, categories.getVisibility());
		assertEquals("全部", title(categories, 0));
		// "全部" comes first, followed by three categories; position 1 is hospitals and position 2
		// is schools.
		assertEquals(4, categories.getAdapter().getCount());

		search(map, () -> choose(categories, 1));
		Map<String, String> q = lastSearch();
		assertEquals(HOSPITALS, q.get("category"));
		// The first search uses the default 800 m radius and asks for the first page of eight,
		// starting at 0.
		assertEquals("800", q.get("r"));
		assertEquals("0", q.get("startIdx"));
		assertEquals("8", q.get("viewCount"));
		List<OverlayItem> found = results(mv);
		assertEquals(8, found.size());
		// Each item's detail: "lat,lon", address, phone.
		assertEquals("华山社区卫生服务中心", found.get(0).getTitle());
		// The detail's "lat,lon" text becomes a point in microdegrees, for example 31.230219 →
		// 31230219.
		assertEquals(31230219, found.get(0).getPoint().getLatitudeE6());
		assertEquals(121463418, found.get(0).getPoint().getLongitudeE6());
		// The snippet holds the address and the phone number, joined by a tab.
		assertEquals("华山路100号\t021-5555-0201", found.get(0).getSnippet());
		View more = map.findViewById(R.id.btn_load_more);
		assertEquals(View.VISIBLE, more.getVisibility());

		search(map, more::performClick);
		// The second page starts at 8 and holds a single marker, nine results in all. The button
		// hides, and a further tap only shows a toast.
		assertEquals("8", lastSearch().get("startIdx"));
		assertEquals("威海路眼科门诊", results(mv).get(0).getTitle());
		assertEquals(1, results(mv).size());
		assertEquals(View.GONE, more.getVisibility());
		int served = server.handler.positionSearches.size();
		more.performClick();
		assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
		// The server saw no new search.
		assertEquals(served, server.handler.positionSearches.size());

		// A distance choice and the keyboard's search action start again from the first page.
		search(map, () -> map.findViewById(R.id.tv_nearby_distance_middle).performClick());
		// Choosing a distance resets the start index to 0.
		assertEquals("0", lastSearch().get("startIdx"));
		assertEquals(8, results(mv).size());
		search(map, more::performClick);
		// The list has just moved to page two; the keyboard's search action must go back to the
		// first page.
		search(map, () -> ((EditText) map.findViewById(R.id.et_search_nearby_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH));
		assertEquals("0", lastSearch().get("startIdx"));
		assertEquals(8, results(mv).size());
	}

	@Test
	public void distanceKeywordAndTitleFilter() throws Exception {
		Activity map = openFromHome();
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		ListView categories = (ListView) map.findViewById(R.id.lv_nearby_search_category);

		// No school within 800 m: the tip for a chosen category.
		search(map, () -> choose(categories, 2));
		// No result with a category chosen shows the category-specific tip and leaves no result
		// markers.
		assertEquals(map.getString(R.string.nearby_search_no_result_tips_with_catelog),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(results(mv).isEmpty());
		search(map, () -> map.findViewById(R.id.tv_nearby_distance_middle).performClick());
		// The middle distance is 1500 m; it is sent as r and shown as "1500米".
		assertEquals("1500", lastSearch().get("r"));
		assertEquals("/list/map/nearby/school", lastSearch().get("category"));
		assertEquals("1500米", text(map, R.id.tv_nearby_distance_setting));
		assertEquals("市西中学", results(mv).get(0).getTitle());
		// The page also holds a place without a name: typing still filters by title.
		EditText words = (EditText) map.findViewById(R.id.et_search_nearby_content);
		// The filter matches titles among the loaded results only.
		words.setText("市西");
		assertEquals(List.of("市西中学"), titles(results(mv)));

		// Typing filters the loaded results by title, without asking the server.
		search(map, () -> choose(categories, 1));
		int served = server.handler.positionSearches.size();
		words.setText("门诊");
		// Three of the eight loaded hospitals have 门诊 in their titles, and clearing the words
		// restores all eight.
		assertEquals(List.of("江宁路门诊部", "延安中路口腔门诊", "常德路中医门诊"), titles(results(mv)));
		words.setText("");
		assertEquals(8, results(mv).size());
		assertEquals(served, server.handler.positionSearches.size());

		// "全部" and the keyboard's search action: the server filters by the keywords.
		choose(categories, 0);
		// With "全部" chosen, the distance label shows "----" and the search button appears once
		// words are typed.
		assertEquals("----", text(map, R.id.tv_nearby_distance_setting));
		words.setText("口腔");
		assertEquals(View.VISIBLE, map.findViewById(R.id.btn_search_nearby).getVisibility());
		search(map, () -> words.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
		// With "全部" the query carries no category, and the keywords are sent for the server to
		// match.
		assertFalse(lastSearch().containsKey("category"));
		assertEquals("口腔", lastSearch().get("keywords"));
		assertEquals(List.of("延安中路口腔门诊"), titles(results(mv)));
	}

	@Test
	public void routesToAMarkerOrALongPressStepThroughThePlan() throws Exception {
		Activity map = openFromHome();
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		ListView categories = (ListView) map.findViewById(R.id.lv_nearby_search_category);
		search(map, () -> choose(categories, 3));
		// A tap on the first marker, as the map hands it on.
		((CustomOverlay.OnTapListener) map).onTapItem(0);
		// The activity itself implements the overlay's tap listener, so the call reaches it
		// without touch events. The detail is the title, a newline, then 地址： followed by the
		// snippet.
		assertEquals("区行政服务中心\n地址：胶州路300号\t021-5555-0213", text(map, R.id.tv_address_detail));

		map.findViewById(R.id.btn_route_drive).performClick();
		idle();
		// The drive route overlay holds two items. Stepping past either end of the plan shows a
		// toast and keeps the current segment.
		assertEquals(2, overlays(mv, RouteOverlay.class).get(0).getAllItem().size());
		assertEquals("当前位置", text(map, R.id.tv_segment_detail));
		View next = map.findViewById(R.id.btn_next_segment), pre = map.findViewById(R.id.btn_pre_segment);
		next.performClick();
		assertTrue(text(map, R.id.tv_segment_detail).startsWith("从起点驾车前往终点，约"));
		next.performClick();
		assertEquals("到达终点", text(map, R.id.tv_segment_detail));
		next.performClick();
		next.performClick();
		assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
		pre.performClick();
		pre.performClick();
		assertTrue(text(map, R.id.tv_segment_detail).startsWith("从起点驾车"));
		pre.performClick();
		assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());

		// A long press marks a destination and asks its address; the bus plan replaces the drive.
		touch(mv, 40, mv.getHeight() / 2, 700);
		idle();
		// The destination marker is an overlay of exactly ItemizedOverlay's class, which sets it
		// apart from subclasses. Its address text is built from the point's latitude.
		assertEquals("目的地", overlays(mv, ItemizedOverlay.class).stream()
				.filter(o -> o.getClass() == ItemizedOverlay.class).findFirst().get().getItem(0).getTitle());
		assertTrue(text(map, R.id.tv_address_detail).startsWith("北纬31."));
		map.findViewById(R.id.btn_route_bus).performClick();
		idle();
		// The bus plan adds one TransitOverlay while a single RouteOverlay remains; walking then
		// removes the transit overlay.
		assertEquals(1, overlays(mv, TransitOverlay.class).size());
		assertEquals(1, overlays(mv, RouteOverlay.class).size());
		next.performClick();
		assertTrue(text(map, R.id.tv_segment_detail).startsWith("从起点乘公交前往终点"));
		map.findViewById(R.id.btn_route_walk).performClick();
		idle();
		assertTrue(overlays(mv, TransitOverlay.class).isEmpty());
		next.performClick();
		assertTrue(text(map, R.id.tv_segment_detail).startsWith("从起点步行前往终点"));
	}

	@Test
	public void failedSearchToastsTheError() throws Exception {
		Activity map = openFromHome();
		ListView categories = (ListView) map.findViewById(R.id.lv_nearby_search_category);
		// The screen's own requests are answered before the stand-in stops.
		settle();
		// Once the server has stopped, the next search fails and its toast starts with the
		// read-failure text.
		server.stop();
		search(map, () -> choose(categories, 1));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("从网络读取数据失败"));
	}

	@Test
	public void aTapOnAMarkerReachesItsListenerOnce() throws Exception {
		Activity map = openFromHome();
		MapView mv = (MapView) map.findViewById(R.id.mv_jingan);
		List<Integer> taps = new ArrayList<Integer>();
		// A second marker is added at the district marker's own point with a listener that records
		// indexes. One tap must deliver index 0 exactly once.
		CustomOverlay marked = new CustomOverlay(null, mv, new CustomOverlay.OnTapListener() {
			@Override
			public void onTapItem(int index) {
				taps.add(index);
			}

			@Override
			public void onTapMapView(GeoPoint pt) {
			}
		});
		marked.addItem(new OverlayItem(new GeoPoint(31229769, 121462366), "这里", ""));
		mv.getOverlays().add(marked);
		touch(mv, mv.getWidth() / 2, mv.getHeight() / 2 - 4, 0);
		assertEquals(List.of(0), taps);
	}

	@Test
	public void leavingTheMapStopsLocating() throws Exception {
		System.setProperty("mgov.location", "");
		// The controller lets the test drive the screen through pause, stop and destroy.
		ActivityController<JinganMapActivity> controller = Robolectric.buildActivity(JinganMapActivity.class,
				new Intent(app, JinganMapActivity.class)).setup();
		ListView categories = (ListView) controller.get().findViewById(R.id.lv_nearby_search_category);
		await(() -> categories.getAdapter() != null);
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		// After destroy, twenty seconds of main-looper time must show no new toast, so no locating
		// failure is reported once the screen is gone.
		controller.pause().stop().destroy();
		int shown = ShadowToast.shownToastCount();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(shown, ShadowToast.shownToastCount());
	}

	/** The home page's bottom-bar map button (cmd://map), then the map with its first fix and categories. */
	private Activity openFromHome() throws Exception {
		// The bottom bar's second button opens the map. The screen is ready once the categories
		// have loaded and the locating tips are hidden.
		Activity home = startApp();
		((ViewGroup) home.findViewById(R.id.bottombar_container)).getChildAt(1).performClick();
		Activity map = follow(home);
		assertTrue(map instanceof JinganMapActivity);
		ListView categories = (ListView) map.findViewById(R.id.lv_nearby_search_category);
		await(() -> categories.getAdapter() != null
				&& map.findViewById(R.id.ll_locating_progress_tips).getVisibility() == View.GONE);
		return map;
	}

	/** Runs the action and waits for the search it starts to be shown. */
	private static void search(Activity map, Runnable action) throws InterruptedException {
		action.run();
		// The locating tips view is also shown while a search runs, so its hiding marks the search
		// as shown.
		await(() -> map.findViewById(R.id.ll_locating_progress_tips).getVisibility() == View.GONE);
	}

	private Map<String, String> lastSearch() {
		// One query map is stored per position search, oldest first.
		List<Map<String, String>> all = server.handler.positionSearches;
		return all.get(all.size() - 1);
	}

	private static void choose(ListView list, int position) {
		// The clicked row is built fresh from the adapter rather than taken from the screen, so
		// the list need not be laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	private static String title(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_nearby_lable)).getText()
				.toString();
	}

	/** The search results' markers: the last marker overlay added (the first is the title's). */
	private static List<OverlayItem> results(MapView mv) {
		List<CustomOverlay> all = overlays(mv, CustomOverlay.class);
		// The title's marker overlay always comes first, so fewer than two CustomOverlays means no
		// search has drawn markers and the result is an empty list.
		return all.size() < 2 ? new ArrayList<OverlayItem>() : all.get(all.size() - 1).getAllItem();
	}

	private static List<String> titles(List<OverlayItem> items) {
		List<String> titles = new ArrayList<String>();
		for (OverlayItem item : items) {
			titles.add(item.getTitle());
		}
		return titles;
	}

	/**
	 * Overlays are returned in the order added; isInstance also matches subclasses.
	 */
	static <T extends Overlay> List<T> overlays(MapView mv, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Overlay o : mv.getOverlays()) {
			if (type.isInstance(o)) {
				found.add(type.cast(o));
			}
		}
		return found;
	}

	/** A finger down at (x, y), held for the given time, then lifted. */
	static void touch(View v, float x, float y, long holdMillis) {
		// DOWN and UP share the down time. The looper is advanced by the hold between them, so a
		// hold of 700 ms counts as a long press.
		long down = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
		v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// The extra 400 ms lets handlers that are posted with a delay after the lift run before
		// the test checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
