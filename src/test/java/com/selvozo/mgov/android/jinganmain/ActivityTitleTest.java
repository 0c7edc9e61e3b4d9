/*
 * Opens the 信息订阅 page from the home page's red bundle. The page has a spinner of three columns and
 * an empty list of subscriptions. Choosing column 1 with a keyword and tapping add sends a check
 * request and lists one row showing the column and the keyword. The row's clear button removes it
 * again.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvozo.mgov.android.R;

import org.junit.Test;

public class ActivityTitleTest extends FormTestBase {

	@Test
	public void addedSubscriptionIsListedAndDeletedAgain() throws Exception {
		Activity subscribe = tapHomeEntry(R.id.buttonRed, "信息订阅");
		Spinner columns = subscribe.findViewById(R.id.titlesprinner);
		ListView mine = subscribe.findViewById(R.id.titlelistview);
		// The spinner and the subscription list are filled by separate loads, so the test waits
		// for both.
		await(() -> columns.getCount() == 3 && mine.getAdapter() != null);
		assertEquals("静安新闻", columns.getItemAtPosition(0));
		assertEquals(0, mine.getCount());
		// Position 1 is the column the row later shows, 信息公开.
		columns.setSelection(1);
		type(subscribe, R.id.titleeditext, "养老");
		subscribe.findViewById(R.id.buttontitleadd).performClick();
		await(() -> mine.getCount() == 1);
		assertTrue(server.handler.calls.toString().contains("viewContent /post/check/jingan/messagesubscribe"));
		// The row is built through the adapter's getView, so a click on its clear button acts on
		// the adapter's row 0.
		View row = mine.getAdapter().getView(0, null, mine);
		assertEquals("信息公开", ((TextView) row.findViewById(R.id.titletextview)).getText().toString());
		assertEquals("养老", ((TextView) row.findViewById(R.id.keywordtextview)).getText().toString());

		row.findViewById(R.id.buttontileclear).performClick();
		await(() -> mine.getCount() == 0);
	}
}
