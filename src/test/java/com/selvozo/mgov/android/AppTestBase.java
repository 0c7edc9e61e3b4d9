package com.selvozo.mgov.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.selvozo.mgov.android.nf.NetworkTestBase;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Screens as a user reaches them: the stand-in runs, SearchApplication starts, and the launcher
 * activity of the manifest opens; taps then start the next activities.
 */
@Config(application = SearchApplication.class, qualifiers = "w360dp-h640dp")
public abstract class AppTestBase extends NetworkTestBase {

	/** Opens the manifest's launcher activity and waits for the home page's first bundle. */
	protected Activity startApp() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		Activity home = open(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), main);
		waitFor(() -> text(home, R.id.textViewTitle1).length() > 0);
		return home;
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		return controller.setup().get();
	}

	/** Starts the activity that the given one started last, as the system would. */
	protected static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		await(done);
	}

	protected static String text(Activity activity, int id) {
		View v = activity.findViewById(id);
		return v instanceof TextView ? ((TextView) v).getText().toString() : "";
	}
}
