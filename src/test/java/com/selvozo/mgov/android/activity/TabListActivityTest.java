package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabHost;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class TabListActivityTest extends AppTestBase {

	@Test
	public void summaryTabsShowTheirLists() throws Exception {
		Activity policy = fromMenu(startApp(), 2, 1);
		assertEquals(TabListActivity.class, policy.getClass());
		TabHost tabs = (TabHost) policy.findViewById(R.id.tabhost);
		assertNotNull(shown(policy, "文件解读"));
		assertNotNull(shown(policy, "问答"));
		ListView list = list(policy, R.id.listViewMain);
		await(() -> rows(list).size() == 2 && shown(policy, "改造范围、资金与时间安排。") != null);
		assertEquals("《老旧小区综合改造实施方案》解读", rows(list).get(0));
		assertNotNull(shown(policy, "2024-04-20"));
		tabs.setCurrentTab(1);
		await(() -> rows(list).contains("加装电梯如何申请补贴？"));
		assertEquals(asList("加装电梯如何申请补贴？", "夜间经营需办理哪些手续？"), rows(list));
	}

	@Test
	public void lineTabsUseTheirOwnList() throws Exception {
		Activity service = fromHome(startApp(), R.id.buttonGreen, "社区服务");
		ListView list = list(service, R.id.listViewMaintwo);
		await(() -> rows(list).size() == 4);
		assertEquals("南京西路街道长者照护之家", rows(list).get(0));
	}
}
