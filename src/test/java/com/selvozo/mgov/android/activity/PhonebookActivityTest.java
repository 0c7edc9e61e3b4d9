/*
 * Checks the phone book reached through the app's menu. It lists three entries with their
 * addresses. A tap dials the entry's number with the dashes dropped, and the map icon opens the
 * map at the entry's coordinates. A reused row must lose the map of the entry shown in it before.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.ui.JinganMapActivity;

import org.junit.Test;

public class PhonebookActivityTest extends AppTestBase {

	@Test
	public void entriesCallTheirNumberAndShowTheirPlace() throws Exception {
		Activity phones = fromMenu(startApp(), 2, 0);
		assertEquals(PhonebookActivity.class, phones.getClass());
		ListView list = list(phones);
		// Also waits for a phone number to be shown, so the rows are bound before they are tapped.
		await(() -> rows(list).size() == 3 && shown(phones, "021-5555-0201") != null);
		assertEquals(asList("区民政局", "区人力资源和社会保障局", "区市场监管局"), rows(list));
		assertNotNull(shown(phones, "常德路370号"));
		tapRow(list, "区民政局");
		Intent call = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// 021-5555-0201 becomes tel:02155550201: the dashes are dropped.
		assertEquals("tel:02155550201", call.getDataString());
		// The entry's second function is its map icon.
		list.getChildAt(1).findViewById(R.id.imageView2).performClick();
		Intent map = shadowOf(phones).getNextStartedActivity();
		assertEquals(JinganMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("31.2301", map.getStringExtra("lat"));
		assertEquals("121.4489", map.getStringExtra("lon"));
		assertEquals("区民政局", map.getStringExtra("popTitle"));
	}

	@Test
	public void reusedRowKeepsNoMapOfTheEntryBefore() throws Exception {
		Activity phones = fromMenu(startApp(), 2, 0);
		ListView list = list(phones);
		await(() -> rows(list).size() == 3);
		// The row of 区人力资源和社会保障局 (with its map) is reused for 区市场监管局, which has none.
		View row = list.getAdapter().getView(2, null, list);
		list.getAdapter().getView(3, row, list);
		assertNull(((ImageView) row.findViewById(R.id.imageView2)).getDrawable());
		// Tapping the now-empty icon starts nothing, so the old entry's click action is gone as
		// well.
		row.findViewById(R.id.imageView2).performClick();
		assertNull(shadowOf(phones).getNextStartedActivity());
	}
}
