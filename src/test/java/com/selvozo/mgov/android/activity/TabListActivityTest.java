/*
 * Checks the two list layouts of TabListActivity. Summary tabs fill listViewMain, on the policy
 * page reached from the menu. Line tabs fill listViewMaintwo, on the community service page
 * reached from the home page. Selecting another tab replaces the rows in the same ListView and
 * keeps the page title, and a page item without divs builds no tabs. tabs() reads each tab
 * indicator's R.id.title text, so the tests can compare tab titles as one list.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TabListActivityTest extends AppTestBase {

	@Test
	public void summaryTabsShowTheirLists() throws Exception {
		Activity policy = fromMenu(startApp(), 2, 1);
		assertEquals(TabListActivity.class, policy.getClass());
		ListView list = list(policy, R.id.listViewMain);
		// Waits both for the two rows and for one row's summary text to be shown, so the
		// assertions below see a fully filled list.
		await(() -> rows(list).size() == 2 && shown(policy, "改造范围、资金与时间安排。") != null);
		assertEquals(asList("文件解读", "问答"), tabs(policy));
		assertEquals("政策解读", text(policy, R.id.textViewTitle).trim());
		assertEquals("《老旧小区综合改造实施方案》解读", rows(list).get(0));
		assertNotNull(shown(policy, "2024-04-20"));
		// Tab 1 reuses the same ListView, which is why the await below polls the list object
		// fetched before the click.
		tabWidget(policy).getChildTabViewAt(1).performClick();
		await(() -> rows(list).contains("加装电梯如何申请补贴？"));
		assertEquals(asList("加装电梯如何申请补贴？", "夜间经营需办理哪些手续？"), rows(list));
		assertEquals("政策解读", text(policy, R.id.textViewTitle).trim());
	}

	@Test
	public void lineTabsUseTheirOwnList() throws Exception {
		Activity service = fromHome(startApp(), R.id.buttonGreen, "社区服务");
		ListView list = list(service, R.id.listViewMaintwo);
		// The first line tab's list holds four rows, of which only the first is checked by name.
		await(() -> rows(list).size() == 4);
		assertEquals("南京西路街道长者照护之家", rows(list).get(0));
		assertEquals(asList("养老服务", "托育服务"), tabs(service));
		assertEquals("社区服务", text(service, R.id.textViewTitle).trim());
		tabWidget(service).getChildTabViewAt(1).performClick();
		// Comparing with equals rather than contains proves the old four rows were replaced, not
		// kept alongside the new ones.
		await(() -> rows(list).equals(asList("社区托育点报名", "幼儿托管服务")));
	}

	private static TabWidget tabWidget(Activity activity) {
		return (TabWidget) activity.findViewById(android.R.id.tabs);
	}

	/** The titles that the tab indicators show. */
	private static List<String> tabs(Activity activity) {
		List<String> titles = new ArrayList<String>();
		TabWidget widget = tabWidget(activity);
		// The loop is bounded by getTabCount, so a page with no tabs yields an empty list.
		for (int i = 0; i < widget.getTabCount(); i++) {
			titles.add(((TextView) widget.getChildTabViewAt(i).findViewById(R.id.title)).getText().toString());
		}
		return titles;
	}

	@Test
	public void pageWithoutDivsHasNoTabs() throws Exception {
		// PageData is built by hand with a PageItem whose divs are never set, and is handed over
		// through the intent so the activity does not fetch the page itself.
		PageData data = new PageData();
		data.pageItem = new PageItem().setPageTitle("社区服务");
		Activity service = open(TabListActivity.class,
				new Intent().putExtra("contentId", "/list/tabline/jingan/service").putExtra("pageData", data));
		// No divs means no tabs, but the title still comes from the page item.
		assertEquals(0, tabWidget(service).getTabCount());
		assertEquals("社区服务", text(service, R.id.textViewTitle).trim());
	}
}
