/*
 * Opens the notices screen from the home screen's blue bundle and checks that it is the list
 * without a carousel. It shows four rows in server order, checked by the first and last titles,
 * and its picture area filpImg is GONE.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class NewsListNoFlowActivityTest extends AppTestBase {

	@Test
	public void showsNoticesWithoutCarousel() throws Exception {
		Activity notices = fromHome(startApp(), R.id.buttonBlue, "通知公告");
		assertEquals(NewsListNoFlowActivity.class, notices.getClass());
		ListView list = list(notices);
		await(() -> rows(list).size() == 4);
		assertEquals("关于端午节假期办公安排的通知", rows(list).get(0));
		assertEquals("静安区2024年度征兵公告", rows(list).get(3));
		assertEquals(View.GONE, notices.findViewById(R.id.filpImg).getVisibility());
	}
}
