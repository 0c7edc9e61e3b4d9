/*
 * Opens the 行政服务中心 entry from the home page's green bundle and walks its tabbed detail page in
 * order. The test checks the title, and a bottom bar whose text button and image button get equal
 * width. The first tab's HTML must arrive in webViewDetail through loadDataWithBaseURL. Selecting
 * the second of the two tabs must load its URL into the same web view through loadUrl.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class TabDetailActivityTest extends AppTestBase {

	@Test
	public void eachColumnHasItsTabAndShowsItsItem() throws Exception {
		Activity tab = fromHome(startApp(), R.id.buttonGreen, "行政服务中心");
		assertTrue(tab instanceof TabDetailActivity);
		assertEquals("行政服务中心", text(tab, R.id.textViewTitle).trim());
		ViewGroup bar = (ViewGroup) tab.findViewById(R.id.bottombar_container);
		// A text button and an image button share the bar evenly.
		assertEquals("首页", ((TextView) bar.getChildAt(0)).getText().toString());
		assertTrue(bar.getChildAt(1) instanceof ImageButton);
		// A positive width proves layout has run; without it, the equal-width check below would
		// pass trivially as 0 == 0.
		assertTrue(bar.getChildAt(1).getWidth() > 0);
		assertEquals(bar.getChildAt(0).getWidth(), bar.getChildAt(1).getWidth());
		WebView web = (WebView) tab.findViewById(R.id.webViewDetail);
		await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("工作日9:00至17:00办理"));
		// The service hall's text is checked as shown on screen, not only as loaded into the web
		// view.
		assertTrue(web.isShown());
		assertNotNull(shown(tab, "服务中心"));
		TabWidget tabs = (TabWidget) tab.findViewById(android.R.id.tabs);
		assertEquals(2, tabs.getTabCount());
		assertEquals("交通指引", ((TextView) tabs.getChildTabViewAt(1).findViewById(R.id.title)).getText().toString());
		tabs.getChildTabViewAt(1).performClick();
		// The second tab's page loads asynchronously after the click, so the test polls for the
		// recorded URL.
		await(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://app.district.example/jingan/hall/route.html", shadowOf(web).getLastLoadedUrl());
		// Both tabs share the one web view, so it must still be visible after the switch.
		assertTrue(web.isShown());
	}
}
