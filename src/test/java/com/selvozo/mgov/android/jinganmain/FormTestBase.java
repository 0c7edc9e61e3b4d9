/*
 * Shared helpers for the form tests. tapHomeEntry reaches a page through a home bundle and waits
 * for its title; type, click and shown wrap view lookups by id. takePhoto plays the camera's part:
 * it writes a JPEG to the intent's EXTRA_OUTPUT path and returns RESULT_OK. resultPage,
 * articlePage and tapLink all go through NewsDetailWebActivity's static mWebView, so they act on
 * whichever detail page set it last. @Config installs two Robolectric shadows that answer
 * MediaStore calls with plain file URIs and BitmapFactory decoding.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The forms as the home's bundles reach them; the camera and media store that photos go through. */
@Config(shadows = { FormTestBase.MediaScanner.class, FormTestBase.MediaImages.class })
public abstract class FormTestBase extends AppTestBase {

	/** Opens the app, shows the bundle of the given button, taps its entry of the given title and opens the page. */
	protected Activity tapHomeEntry(int bundleButton, String title) throws Exception {
		Activity next = fromHome(startApp(), bundleButton, title);
		// The title is filled after the page loads and may carry padding, so the test trims it and
		// polls.
		await(() -> text(next, R.id.textViewTitle).trim().equals(title));
		return next;
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static boolean shown(Activity activity, int id) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps the photo button and answers as the camera does: the photo in the file asked for. */
	protected static void takePhoto(Activity form, int width, int height) throws IOException {
		form.findViewById(R.id.buttonimage).performClick();
		Intent camera = shadowOf(form).getNextStartedActivity();
		// The form's capture intent has to carry EXTRA_OUTPUT, whose file path receives the photo.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream f = new FileOutputStream(out.getPath())) {
			// A blank ARGB_8888 bitmap of the requested size is written as a JPEG at quality 90.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// The result has no data intent, since a camera that wrote to EXTRA_OUTPUT returns none.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Waits for an alert of the given title and returns it. */
	protected static AlertDialog alert(String title) throws InterruptedException {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Follows the result page the form opened and returns what its web view shows. */
	protected static String resultPage(Activity form) throws Exception {
		// follow opens the result activity, which is what sets the static mWebView read below.
		follow(form);
		await(() -> shadowOf(NewsDetailWebActivity.mWebView).getLastLoadDataWithBaseURL() != null);
		return shadowOf(NewsDetailWebActivity.mWebView).getLastLoadDataWithBaseURL().data;
	}

	/** An article's web page, as the home's blue bundle opens it. */
	protected Activity articlePage() throws Exception {
		Activity home = startApp();
		click(home, R.id.textViewTitle2);
		resultPage(home);
		// The article's activity is found through the web view's context.
		return (Activity) NewsDetailWebActivity.mWebView.getContext();
	}

	/** The address of a file on the stand-in's HTTP part. */
	protected String httpFile(String path) {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.httpPort() + path;
	}

	/** A link tapped in the article's page: the web view asks its client whether to load it. */
	protected static void tapLink(String url) {
		WebView view = NewsDetailWebActivity.mWebView;
		// The client is called directly; its answer about overriding the load is ignored.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
	}

	/** The system's media scan, which a capture intent's file address goes through. */
	@Implements(MediaStore.class)
	public static class MediaScanner {
		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			// The scanned file is answered with its own file URI.
			return Uri.fromFile(file);
		}
	}

	/** The media store's images; a photo's entry is its file (legacy graphics decode no ImageDecoder file). */
	@Implements(MediaStore.Images.Media.class)
	public static class MediaImages {
		@Implementation
		protected static String insertImage(ContentResolver cr, String path, String name, String description) {
			// The inserted image's entry is the file URI string of its path.
			return Uri.fromFile(new File(path)).toString();
		}

		@Implementation
		protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
			// The image is read through the resolver's stream and decoded by BitmapFactory;
			// try-with-resources closes the stream.
			try (InputStream in = cr.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}
}
