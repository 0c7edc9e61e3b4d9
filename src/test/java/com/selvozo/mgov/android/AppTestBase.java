/*
 * Base class for Robolectric tests that drive the app the way a user does. startApp resolves the
 * launcher activity from the manifest and waits for the home page. The helpers then tap views,
 * wait for conditions through await, and open whatever activity a tap starts. Every helper finds
 * views on screen by id or by visible text, so each one depends on the current layouts. The Config
 * fixes the screen size and installs the FrameworkTabHost shadows for every subclass.
 */
package com.selvozo.mgov.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selvozo.mgov.android.nf.NetworkTestBase;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Screens as a user reaches them: the stand-in runs, SearchApplication starts, and the launcher
 * activity of the manifest opens; taps then start the next activities.
 */
@Config(application = SearchApplication.class, qualifiers = "w360dp-h640dp", shadows = { FrameworkTabHost.class, FrameworkTabHost.FrameworkTabSpec.class })
public abstract class AppTestBase extends NetworkTestBase {

	/** Opens the manifest's launcher activity and waits for the home page's first bundle. */
	protected Activity startApp() throws Exception {
		// Limiting the intent to the app's own package keeps other launcher entries out of the
		// query.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		// Takes the first match. If the manifest declares no launcher activity, get(0) throws.
		Activity home = open(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main);
		// The home page counts as loaded once the first bundle title has text.
		await(() -> text(home, R.id.textViewTitle1).length() > 0);
		return home;
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		// setup drives the activity through create, start, resume and visible, so its views are
		// laid out before it returns.
		return controller.setup().get();
	}

	/** Waits until the given activity starts another, and takes the intent it started. */
	protected static Intent started(Activity from) throws InterruptedException {
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		// peek waits without taking the intent; get then takes it, so the next call sees only the
		// next activity started.
		return shadowOf(from).getNextStartedActivity();
	}

	/** Opens the activity that the given one starts next, as the system would. */
	protected static Activity follow(Activity from) throws Exception {
		Intent next = started(from);
		// This needs an explicit component. For an implicit intent, getComponent is null and this
		// throws.
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	protected static String text(Activity activity, int id) {
		View v = activity.findViewById(id);
		// Returns an empty string for a missing view or one that is not a TextView, so conditions
		// passed to await never throw.
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}

	/** Taps a home bundle's button, then its item of that title, and opens what the item starts. */
	protected static Activity fromHome(Activity home, int bundleButton, String title) throws Exception {
		home.findViewById(bundleButton).performClick();
		await(() -> shown(home, title) != null);
		shown(home, title).performClick();
		return follow(home);
	}

	/** The view on screen showing exactly this text, or null. */
	protected static View shown(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			// findViewsWithText matches substrings and ignores case. This check keeps only visible
			// views whose trimmed text equals the given text exactly.
			if (v.isShown() && ((TextView) v).getText().toString().trim().equals(text)) {
				return v;
			}
		}
		return null;
	}

	/** The titles of a list's rows (its headers and footers left out). */
	protected static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		// A list shows its adapter's rows once told of a change; count only rows both have.
		for (int i = 0; i < Math.min(list.getCount(), list.getAdapter().getCount()); i++) {
			// Header and footer positions do not hold ContentItem objects, so they are skipped.
			if (list.getItemAtPosition(i) instanceof ContentItem) {
				titles.add(((ContentItem) list.getItemAtPosition(i)).getTitle());
			}
		}
		return titles;
	}

	/** Taps the list row (not a header) that shows this text, once it is on screen. */
	protected static void tapRow(ListView list, String text) throws InterruptedException {
		View[] row = new View[1];
		await(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				ArrayList<View> found = new ArrayList<View>();
				list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
				// Adding the first visible position turns a child index into a list position.
				// Positions below the header count are header rows and are skipped.
				if (!found.isEmpty() && list.getFirstVisiblePosition() + i >= list.getHeaderViewsCount()) {
					row[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		});
		// The position includes the header offset, which is what performItemClick and the list's
		// item listener expect.
		int position = list.getPositionForView(row[0]);
		list.performItemClick(row[0], position, list.getItemIdAtPosition(position));
	}

	/** Opens the left menu's item, as a tap on it does. */
	protected static Activity fromMenu(Activity home, int group, int child) throws Exception {
		ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.listViewLeftMenu);
		await(() -> menu.getExpandableListAdapter() != null);
		menu.expandGroup(group);
		await(() -> menu.getExpandableListAdapter().getChildrenCount(group) > child);
		// Converts the group and child into a flat position in the expanded list; the clicked view
		// passed is null.
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		return follow(home);
	}

	/** The list inside a screen's pull-to-refresh view: listViewMain, or the one of the given id. */
	protected static ListView list(Activity activity) {
		return list(activity, R.id.listViewMain);
	}

	protected static ListView list(Activity activity, int id) {
		// The view with this id must be the library's PullToRefreshListView, or the cast throws.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}
}
