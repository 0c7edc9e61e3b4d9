/*
 * Checks NearbyResultActivity opened the way the search box's nearby grid opens it, with a
 * category id and keywords. openWith and search treat a search as finished once fl_show_wrapper is
 * gone. After that, lastSearch reads the parameters of the last entry in
 * server.handler.positionSearches, and results returns the first CustomOverlay on the map, whose
 * items are the markers shown. The tests cover the first search, distance choices, paging, typed
 * filtering, relocation and stepping through a bus plan.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.model.CustomOverlay;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NearbyResultActivityTest extends AppTestBase {

	private static final String HOSPITALS = "/list/map/nearby/hospital";

	@Test
	public void searchBoxCategoryAndWordsAreSearchedAroundThePosition() throws Exception {
		Activity nearby = openWith(HOSPITALS, "门诊");
		MapView mv = (MapView) nearby.findViewById(R.id.mv_content);
		Map<String, String> q = lastSearch();
		assertEquals(HOSPITALS, q.get("category"));
		assertEquals("门诊", q.get("keywords"));
		assertEquals("1500", q.get("r"));
		// This latitude is the LocationClient stub's default fix, so the check holds only while
		// the mgov.location property keeps its default.
		assertEquals("31.229769", q.get("lat"));
		assertEquals(4, results(mv).getAllItem().size());
		assertEquals("江宁路门诊部", results(mv).getItem(0).getTitle());
		assertEquals(1, JinganMapActivityTest.overlays(mv, MyLocationOverlay.class).size());
	}

	@Test
	public void laterSearchesKeepTheCategoryAndRelocatingKeepsTheMarkers() throws Exception {
		Activity nearby = openWith(HOSPITALS, "");
		MapView mv = (MapView) nearby.findViewById(R.id.mv_content);
		search(nearby, () -> nearby.findViewById(R.id.tv_nearby_distance_max).performClick());
		assertEquals(HOSPITALS, lastSearch().get("category"));
		// tv_nearby_distance_max widens the radius to 3000 and keeps the category.
		assertEquals("3000", lastSearch().get("r"));
		assertEquals(8, results(mv).getAllItem().size());
		// Typing filters the loaded page by title.
		EditText words = (EditText) nearby.findViewById(R.id.et_search_nearby_content);
		// Typing filters the page already loaded, with no new search, so the count changes at
		// once: 社区 keeps 4 of the 8 markers.
		words.setText("社区");
		assertEquals(4, results(mv).getAllItem().size());
		words.setText("");
		// The second page brings 3 markers, and the load-more button must be hidden once it has
		// come.
		search(nearby, () -> nearby.findViewById(R.id.btn_load_more).performClick());
		assertEquals(HOSPITALS, lastSearch().get("category"));
		assertEquals(3, results(mv).getAllItem().size());
		assertEquals(View.GONE, nearby.findViewById(R.id.btn_load_more).getVisibility());
		// A distance choice and the keyboard's search action start again from the first page.
		search(nearby, () -> nearby.findViewById(R.id.tv_nearby_distance_max).performClick());
		// A new distance restarts paging: startIdx goes back to 0 and the first page's 8 markers
		// return.
		assertEquals("0", lastSearch().get("startIdx"));
		assertEquals(8, results(mv).getAllItem().size());
		search(nearby, () -> nearby.findViewById(R.id.btn_load_more).performClick());
		// Load more is pressed first, so that the keyboard search action's return to startIdx 0
		// can be seen.
		search(nearby, () -> words.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
		assertEquals("0", lastSearch().get("startIdx"));
		assertEquals(8, results(mv).getAllItem().size());

		// Relocating after a touch on the map must keep the 8 markers and still show exactly one
		// position overlay.
		JinganMapActivityTest.touch(mv, 40, 100, 700);
		search(nearby, () -> nearby.findViewById(R.id.btn_reloc).performClick());
		// results(mv) is checked for null first, because it gives null while the map holds no
		// CustomOverlay.
		await(() -> JinganMapActivityTest.overlays(mv, MyLocationOverlay.class).size() == 1 && results(mv) != null && results(mv).getAllItem().size() == 8);
		ItemizedOverlay<?> destination = null;
		// Only an overlay whose class is exactly ItemizedOverlay counts, not a subclass, and the
		// last such overlay wins; with none, destination stays null and the next line throws.
		for (ItemizedOverlay<?> o : JinganMapActivityTest.overlays(mv, ItemizedOverlay.class)) {
			destination = o.getClass() == ItemizedOverlay.class ? o : destination;
		}
		assertEquals("目的地", destination.getItem(0).getTitle());
	}

	@Test
	public void typingFiltersAPageHoldingAPlaceWithoutAName() throws Exception {
		Activity nearby = openWith("/list/map/nearby/school", "");
		MapView mv = (MapView) nearby.findViewById(R.id.mv_content);
		search(nearby, () -> nearby.findViewById(R.id.tv_nearby_distance_middle).performClick());
		assertEquals(1, results(mv).getAllItem().size());
		((EditText) nearby.findViewById(R.id.et_search_nearby_content)).setText("市西");
		assertEquals("市西中学", results(mv).getItem(0).getTitle());
	}

	@Test
	public void busPlanStepsStopAtTheEnds() throws Exception {
		Activity nearby = openWith("/list/map/nearby/gov", "");
		MapView mv = (MapView) nearby.findViewById(R.id.mv_content);
		((CustomOverlay.OnTapListener) nearby).onTapItem(1);
		assertEquals("街道社区事务受理中心\n地址：康定路900号\t021-5555-0214", text(nearby, R.id.tv_address_detail));
		nearby.findViewById(R.id.btn_route_bus).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, JinganMapActivityTest.overlays(mv, TransitOverlay.class).get(0).getAllItem().size());
		View next = nearby.findViewById(R.id.btn_next_segment), pre = nearby.findViewById(R.id.btn_pre_segment);
		// Stepping back from the first segment only shows a toast.
		pre.performClick();
		assertEquals("已经是第一个了", ShadowToast.getTextOfLatestToast());
		next.performClick();
		assertTrue(text(nearby, R.id.tv_segment_detail).startsWith("从起点乘公交前往终点，约"));
		next.performClick();
		assertEquals("到达终点", text(nearby, R.id.tv_segment_detail));
		// After 到达终点 there is nothing further, so pressing next again must end in the last-segment
		// toast.
		next.performClick();
		next.performClick();
		assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
	}

	/** As the search box's nearby grid starts it, then waits for the first results. */
	private Activity openWith(String nearbyId, String keywords) throws InterruptedException {
		Activity nearby = open(NearbyResultActivity.class, new Intent(app, NearbyResultActivity.class)
				.putExtra("nearbyId", nearbyId).putExtra("keywords", keywords));
		MapView mv = (MapView) nearby.findViewById(R.id.mv_content);
		ListView categories = (ListView) nearby.findViewById(R.id.lv_nearby_search_category);
		// The first search counts as done only once markers are on the map, the category list has
		// an adapter and the loading wrapper is gone.
		await(() -> results(mv) != null && categories.getAdapter() != null
				&& nearby.findViewById(R.id.fl_show_wrapper).getVisibility() == View.GONE);
		return nearby;
	}

	private static void search(Activity nearby, Runnable action) throws InterruptedException {
		action.run();
		// The action's search is taken as finished when the loading wrapper is gone again.
		await(() -> nearby.findViewById(R.id.fl_show_wrapper).getVisibility() == View.GONE);
	}

	private Map<String, String> lastSearch() {
		List<Map<String, String>> all = server.handler.positionSearches;
		// This throws IndexOutOfBoundsException if no position search has been recorded.
		return all.get(all.size() - 1);
	}

	private static CustomOverlay results(MapView mv) {
		List<CustomOverlay> all = JinganMapActivityTest.overlays(mv, CustomOverlay.class);
		return all.isEmpty() ? null : all.get(0);
	}
}
