/*
 * Runs the Start case through JUnitCore from a plain main method. The exit status is 0 when it
 * passes and 1 when it fails. The case starts the app through startApp, prints every visible view
 * with its id name and text, indented by depth, and then draws the window's decor view into a PNG.
 */
package com.selvozo.mgov.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does (see AppTestBase): the content server stand-in on loopback, then
 * the launcher activity of the manifest. Prints the screen's view tree and writes it to
 * target/start.png. Run by the README's start command (exec:exec).
 */
public class StartApp {

	public static void main(String[] args) {
		// Failures come back in the Result and are not thrown, so their traces are printed to
		// stderr here.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		// Robolectric's main thread keeps the JVM alive.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/**
	 * NATIVE graphics mode makes draw produce real pixels, not a blank bitmap.
	 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Start extends AppTestBase {

		@Test
		public void start() throws Exception {
			Activity home = startApp();
			View root = home.getWindow().getDecorView();
			print(root, "");
			// The decor view's size comes from the w360dp-h640dp qualifiers. A size of zero would
			// make createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen written to target/start.png");
		}

		private static void print(View view, String indent) {
			// An invisible or GONE view is skipped together with its whole subtree.
			if (view.getVisibility() != View.VISIBLE) {
				return;
			}
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			String id = "";
			try {
				// getResourceEntryName throws a Resources.NotFoundException for NO_ID or an id
				// created in code; that exception is caught below and leaves id empty.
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
