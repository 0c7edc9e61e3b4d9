package com.selvozo.mgov.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.nf.NetworkTestBase;
import com.selvozo.mgov.stub.server.ContentServer;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a user does: the content server stand-in on loopback, then the launcher
 * activity of the manifest. Prints the screen's view tree and writes it to target/start.png.
 * Run by the README's start command (exec:exec).
 */
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (org.junit.runner.notification.Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		// Robolectric's main thread keeps the JVM alive.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public static class Start {

		@Test
		public void start() throws Exception {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ContentServer server = NetworkTestBase.startServer();
			try {
				Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
						.setPackage(RuntimeEnvironment.getApplication().getPackageName());
				List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
						.queryIntentActivities(main, 0);
				Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name)
						.asSubclass(Activity.class);
				Activity activity = Robolectric.buildActivity(cls, main).setup().get();
				// Let the replies arrive and the screens they start settle.
				for (int i = 0; i < 100; i++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(30);
				}
				View root = activity.getWindow().getDecorView();
				print(root, "");
				Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
				root.draw(new Canvas(bitmap));
				try (FileOutputStream out = new FileOutputStream("target/start.png")) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("Screen written to target/start.png");
			} finally {
				server.stop();
			}
		}

		private static void print(View view, String indent) {
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			String id = "";
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				// no id, or one made in code
			}
			System.out.println(indent + view.getClass().getSimpleName() + id + text);
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
