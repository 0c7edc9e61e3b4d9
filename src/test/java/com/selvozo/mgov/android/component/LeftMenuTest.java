/*
 * Exercises the home page's LeftSliderLayout. The test checks that button_l1 toggles the slider
 * and that a drag starting near the left edge opens it. It then checks that the slider's link list
 * and expandable menu are filled from the server, and that tapping the first child of group 0
 * starts NewsListActivity. touch() feeds raw MotionEvents through the activity, so the drag passes
 * through the same dispatch path as a real finger.
 */
package com.selvozo.mgov.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsListActivity;
import com.selvozo.mgov.android.widget.LeftSliderLayout;

import org.junit.Test;

/** The home page's left slider menu, filled from /view/menu/app/navimenu. */
public class LeftMenuTest extends AppTestBase {

	private static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and metaState is 0; dispatching through the
		// activity lets the slider's touch interception see the event.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void sliderOpensClosesAndOpensItsItems() throws Exception {
		Activity home = startApp();
		LeftSliderLayout slider = (LeftSliderLayout) home.findViewById(R.id.main_slider_layout);
		home.findViewById(R.id.button_l1).performClick();
		assertTrue(slider.isOpen());
		home.findViewById(R.id.button_l1).performClick();
		assertFalse(slider.isOpen());
		// A swipe from the left edge in the lower half drags the slider open.
		touch(home, MotionEvent.ACTION_DOWN, 10, 500);
		// The two moves step 120 px each, a total drag of 240 px to the right from x = 10.
		touch(home, MotionEvent.ACTION_MOVE, 130, 500);
		touch(home, MotionEvent.ACTION_MOVE, 250, 500);
		touch(home, MotionEvent.ACTION_UP, 250, 500);
		assertTrue(slider.isOpen());

		ListView links = (ListView) home.findViewById(R.id.listViewLinkArea);
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.listViewLeftMenu);
		// The link list and the menu adapter are filled by separate loads, so the test waits for
		// both.
		await(() -> links.getCount() == 2 && menu.getExpandableListAdapter() != null);
		// The row is built through the adapter's getView with no convertView, because the list's
		// rows are not laid out on screen.
		assertEquals("静安概况", ((TextView) links.getAdapter().getView(0, null, links).findViewById(R.id.TextViewLinkAreaItem)).getText());
		assertEquals(3, menu.getExpandableListAdapter().getGroupCount());
		menu.expandGroup(0);
		await(() -> menu.getExpandableListAdapter().getChildrenCount(0) == 5);
		// Group 0 is 新闻资讯; its first item is 静安新闻, which opens a picnews list.
		menu.performItemClick(null, 1, 0);
		assertEquals(NewsListActivity.class.getName(), started(home).getComponent().getClassName());
	}
}
