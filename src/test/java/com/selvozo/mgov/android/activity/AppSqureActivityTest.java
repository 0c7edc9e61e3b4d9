/*
 * Opens the app grid from the left menu, at group 2, child 2. It checks that three apps fill two
 * table rows, with two buttons in the first and one in the second. Tapping a button must start an
 * activity that carries that app's contentId.
 */
package com.selvozo.mgov.android.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import org.junit.Test;

public class AppSqureActivityTest extends AppTestBase {

	@Test
	public void loadedPageGridOpensItsApps() throws Exception {
		Activity apps = fromMenu(startApp(), 2, 2);
		assertEquals(AppSqureActivity.class, apps.getClass());
		TableLayout grid = (TableLayout) apps.findViewById(R.id.tableLayout);
		await(() -> grid.getChildCount() == 2);
		assertEquals("医疗机构", button(grid, 0, 0).getText().toString());
		assertEquals("部门电话", button(grid, 0, 1).getText().toString());
		assertEquals(1, ((TableRow) grid.getChildAt(1)).getChildCount());
		assertEquals("今日天气", button(grid, 1, 0).getText().toString());
		button(grid, 0, 1).performClick();
		// started waits for the intent and takes it, so only the click above can have produced it.
		assertEquals("/list/dizb/jingan/phone", started(apps).getStringExtra("contentId"));
	}

	private static Button button(TableLayout grid, int row, int column) {
		// Each table cell is a layout that holds its Button under R.id.button.
		return (Button) ((TableRow) grid.getChildAt(row)).getChildAt(column).findViewById(R.id.button);
	}
}
