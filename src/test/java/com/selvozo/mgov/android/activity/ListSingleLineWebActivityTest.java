/*
 * Opens the citizen guide from the home screen's green bundle and checks two things: that it is a
 * ListSingleLineWebActivity, and that once the rows arrive it shows the four guide entries in
 * server order.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class ListSingleLineWebActivityTest extends AppTestBase {

	@Test
	public void showsCitizenGuide() throws Exception {
		Activity guide = fromHome(startApp(), R.id.buttonGreen, "市民指南");
		assertEquals(ListSingleLineWebActivity.class, guide.getClass());
		ListView list = list(guide);
		await(() -> rows(list).size() == 4);
		assertEquals(asList("户籍办理", "居住证办理", "社保卡申领", "医保报销"), rows(list));
	}
}
