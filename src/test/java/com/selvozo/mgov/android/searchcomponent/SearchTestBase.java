/*
 * Shared helpers for tests of the search popup and the result screen it leads to, built on
 * AppTestBase's app and waiting helpers. The box is a PopupWindow, so every lookup goes through
 * its content view. A result screen shows its tabs as TextViews inside R.id.indicator's first
 * child, and its lists inside the fragments of a ViewPager. The result helpers wait for fragments
 * and adapters to appear, because pages arrive asynchronously.
 */
package com.selvozo.mgov.android.searchcomponent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** The search box as a page opens it, and the result screen it leads to. */
public abstract class SearchTestBase extends AppTestBase {

	/** Taps the page's title-bar search button and returns the box that opens over the page. */
	protected PopupWindow openBox(Activity page) {
		page.findViewById(R.id.button_r1).performClick();
		// Robolectric keeps the last popup shown for the application; the assert fails if the tap
		// opened none or it is already hidden.
		PopupWindow box = shadowOf(app).getLatestPopupWindow();
		assertTrue("no search box", box != null && box.isShowing());
		return box;
	}

	/**
	 * The popup's views are not in the activity's tree, so ids must be looked up in its content
	 * view.
	 */
	protected static View view(PopupWindow box, int id) {
		return box.getContentView().findViewById(id);
	}

	protected static TextView words(PopupWindow box) {
		return (TextView) view(box, R.id.key_select_auto_tv);
	}

	/** Chooses a search mode from the box's mode list. */
	protected static void chooseMode(PopupWindow box, String mode) {
		// Tapping the mode button shows the list. The entry whose text equals the mode is then
		// clicked by position with a null view, and an AssertionError follows if no entry matches.
		view(box, R.id.ib_show_mode).performClick();
		ListView modes = (ListView) view(box, R.id.lv_search_mode);
		assertTrue(modes.isShown());
		for (int i = 0; i < modes.getCount(); i++) {
			if (mode.equals(modes.getItemAtPosition(i))) {
				modes.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("no mode " + mode);
	}

	/** Types the words into the box and taps 搜索. */
	protected static void search(PopupWindow box, String text) {
		words(box).setText(text);
		view(box, R.id.key_search_btn).performClick();
	}

	/**
	 * Every child must be a TextView, or the cast throws.
	 */
	protected static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** The result screen's tab titles. */
	protected static List<String> tabs(Activity result) {
		return texts((ViewGroup) ((ViewGroup) result.findViewById(R.id.indicator)).getChildAt(0));
	}

	/** Taps the tab of that title and returns its list once its first page has come. */
	protected static ListView openTab(Activity result, String title) throws Exception {
		// The title must be one of the shown tabs; its index is used both for the tap and for the
		// pager's fragment.
		int tab = tabs(result).indexOf(title);
		((ViewGroup) ((ViewGroup) result.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(tab).performClick();
		ViewPager pager = (ViewPager) result.findViewById(R.id.vp_content);
		// A fragment's view exists only once the pager has attached it, so its presence is polled
		// first. The list's adapter, which is set when the first page arrives, is polled next.
		await(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView() != null);
		ListView rows = ((ViewGroup) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()
				.findViewById(R.id.listView1)).findViewById(android.R.id.list);
		await(() -> rows.getAdapter() != null);
		return rows;
	}

	/** The titles of a result list's rows. */
	protected static List<String> titles(AdapterView<?> rows) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Positions without an item, such as a footer added without data, are skipped.
			Object row = rows.getItemAtPosition(i);
			if (row != null) {
				titles.add(((ContentItem) row).getTitle());
			}
		}
		return titles;
	}

	/** Taps the box's microphone and says the words into the recognizer. */
	protected static void say(PopupWindow box, String said) {
		// The recognizer appears as a dialog whose content layout holds an EditText and a Button;
		// the words typed there are submitted as if spoken.
		view(box, R.id.ib_yuyin).performClick();
		Dialog recognizer = ShadowDialog.getLatestDialog();
		assertTrue(recognizer.isShowing());
		ViewGroup field = (ViewGroup) recognizer.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) field.getChildAt(0);
		((EditText) layout.getChildAt(0)).setText(said);
		((Button) layout.getChildAt(1)).performClick();
	}
}
