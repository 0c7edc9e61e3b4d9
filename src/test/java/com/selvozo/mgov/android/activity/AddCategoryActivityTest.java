/*
 * Goes from the home page's red bundle to the folder screen. It waits until both rows are laid
 * out, taps the unchecked row and expects the toast and a checked box. It then checks that
 * pressing back returns RESULT_OK, and that handing that result to the home page adds the chosen
 * column as the red bundle's fifth title.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddCategoryActivityTest extends AppTestBase {

	@Test
	public void chosenColumnShowsInTheRedBundle() throws Exception {
		Activity home = startApp();
		Activity folder = fromHome(home, R.id.buttonRed, "添加栏目");
		assertEquals(AddCategoryActivity.class, folder.getClass());
		ListView list = list(folder);
		// Requiring getChildCount to equal getCount means every row, including the header, is laid
		// out, so getChildAt(1) is the first item row.
		await(() -> rows(list).size() == 2 && list.getChildCount() == list.getCount()
				&& ((ExpandableListView) folder.findViewById(R.id.listViewLeftMenu)).getExpandableListAdapter() != null);
		// The gallery's first selection loads the division's list again; tap once that reply is in.
		await(() -> server.handler.calls.stream().filter(c -> c.startsWith("viewContentList /list/folder/jingan/news ")).count() == 2);
		settle();
		assertEquals(asList("通知公告", "政策解读"), rows(list));
		// Child 0 is the pull-to-refresh header row, so child 1 is the first item.
		CheckBox notices = (CheckBox) list.getChildAt(1).findViewById(R.id.checkBox);
		assertFalse(notices.isChecked());
		tapRow(list, "通知公告");
		await(() -> "已添加到“我的”".equals(ShadowToast.getTextOfLatestToast()));
		// The list binds its rows anew after the change: look the row's check box up again.
		await(() -> ((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
		// Back returns RESULT_OK, and the home page shows the chosen column in its red bundle.
		folder.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Activity.RESULT_OK, shadowOf(folder).getResultCode());
		// Robolectric does not deliver the result to the home page by itself, so it is handed over
		// here with the folder's own intent.
		shadowOf(home).receiveResult(folder.getIntent(), Activity.RESULT_OK, null);
		await(() -> text(home, R.id.textViewTitle5).equals("通知公告"));
		// The first title is unchanged, so the chosen column was added and did not replace an
		// entry.
		assertEquals("我的收藏", text(home, R.id.textViewTitle1));
	}
}
