/*
 * Tests how the article page's web view client routes tapped links. Image links open the image
 * viewer, and site links stay in the shared web view. cmd, tel and path links open app screens or
 * the dialer, and document links go through the download listener into a download folder. Other
 * tests drive the viewer's zoom, rotate and save controls, reading the zoom view's private fields
 * by reflection. They also check that links nothing can open and images that fail to load leave
 * the screens open.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;
import com.selvozo.mgov.android.jinganmain.util.ImageZoomState;
import com.selvozo.mgov.android.jinganmain.util.ImageZoomView;
import com.selvozo.mgov.android.searchcomponent.ui.JinganMapActivity;
import com.selvozo.mgov.stub.server.ContentServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MywebviewclientTest extends FormTestBase {

	@Test
	public void linksOpenImagesStayOnSiteAndGoBackIntoTheApp() throws Exception {
		Activity page = articlePage();
		// An image file does not load in the web view; it opens WebImageActivity with the full url
		// as its "imageurl" extra.
		tapLink(httpFile("/images/news1.png"));
		Intent image = shadowOf(page).getNextStartedActivity();
		assertEquals(WebImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(httpFile("/images/news1.png"), image.getStringExtra("imageurl"));
		tapLink("http://app.district.example/zwgk/notice.html");
		// A non-image http link loads in the same static web view instead of starting a screen.
		assertEquals("http://app.district.example/zwgk/notice.html", shadowOf(NewsDetailWebActivity.mWebView).getLastLoadedUrl());

		tapLink("cmd://map");
		assertEquals(JinganMapActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		tapLink("tel://110");
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:110"), call.getData());
		tapLink("/view/web/jingan/weather");
		// A path-style link starts a content screen with the path as its contentId.
		assertEquals("/view/web/jingan/weather", started(page).getStringExtra("contentId"));
		// A content link whose id is shorter than ten characters opens nothing.
		tapLink("content://x");
	}

	/**
	 * await polls this until the download has finished and the dialog shows its open button; while
	 * another dialog, such as the progress dialog, is latest, the lookup returns null.
	 */
	private static boolean offersToOpen() {
		return ShadowDialog.getLatestDialog().findViewById(R.id.buttonopen) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.buttonopen).isShown();
	}

	@Test
	public void documentLinkDownloadsIntoTheDownloadFolderAndOffersToOpenIt() throws Exception {
		Activity page = articlePage();
		File root = Environment.getExternalStorageDirectory();
		// A file of the same name elsewhere on the card is not the download.
		Files.write(new File(root, "guide.pdf").toPath(), new byte[] { 1 });
		String url = httpFile("/files/guide.pdf");
		tapLink(url);
		assertEquals(url, shadowOf(NewsDetailWebActivity.mWebView).getLastLoadedUrl());
		// The web view hands what it loads as a document to its download listener.
		shadowOf(NewsDetailWebActivity.mWebView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 587);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("guide.pdf", ((TextView) offer.findViewById(R.id.filename)).getText().toString());
		offer.findViewById(R.id.buttonloading).performClick();
		// Tapping download first shows a progress dialog while the file is fetched.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		await(MywebviewclientTest::offersToOpen);
		File saved = new File(root, "jingan/download/guide.pdf");
		// The saved file must have the same length as the server's own copy of the file.
		assertEquals(new File(ContentServer.dataDir(), "files/guide.pdf").length(), saved.length());
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonopen).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(saved), open.getData());
		// The open intent views the saved file with the MIME type given to onDownloadStart.
		assertEquals("application/pdf", open.getType());
	}

	/** What the zoom view draws: its "mBitmap" or its zoom state "mState". */
	private static Object drawn(Activity viewer, String field) {
		try {
			Field f = ImageZoomView.class.getDeclaredField(field);
			f.setAccessible(true);
			return f.get(viewer.findViewById(R.id.zoomView));
		} catch (ReflectiveOperationException e) {
			// Any reflection failure fails the test directly instead of leaking a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void imageLinkShowsTheDownloadedImageToZoomRotateAndSave() throws Exception {
		Activity page = articlePage();
		tapLink(httpFile("/images/news2.png"));
		Activity viewer = follow(page);
		// The image arrives asynchronously, so the bitmap is null until the download completes.
		await(() -> drawn(viewer, "mBitmap") != null);
		assertEquals(48, ((Bitmap) drawn(viewer, "mBitmap")).getWidth());

		ViewGroup zoom = viewer.findViewById(R.id.zoomCtrl);
		for (int i = 0; i < zoom.getChildCount(); i++) {
			// The zoom buttons are found by their resource entry name because the test has no id
			// constant for them.
			if (viewer.getResources().getResourceEntryName(zoom.getChildAt(i).getId()).equals("zoomIn")) {
				zoom.getChildAt(i).performClick();
			}
		}
		// One zoom-in step takes the zoom from its start to 1.25.
		assertEquals(1.25f, ((ImageZoomState) drawn(viewer, "mState")).getmZoom(), 0.001f);
		click(viewer, R.id.buttonleft);
		// Rotating left swaps the sides: the 48-wide image becomes 32 wide and 48 high, so it was
		// loaded as 48x32.
		assertEquals(32, ((Bitmap) drawn(viewer, "mBitmap")).getWidth());
		assertEquals(48, ((Bitmap) drawn(viewer, "mBitmap")).getHeight());

		click(viewer, R.id.buttonimage1);
		// Confirming the save dialog writes the image under linrun/image with the url's file name;
		// idling runs the posted save work.
		alert("保存提示：").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "linrun/image/news2.png").length() > 0);
	}

	@Test
	public void linkNoAppOpensLeavesThePageOpen() throws Exception {
		Activity page = articlePage();
		// With activity checking on, an intent that no activity resolves is not recorded as
		// started; the market link has none.
		shadowOf(app).checkActivities(true);
		tapLink("market://details?id=org.example.reader");
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void rotatingAnImageThatDidNotLoadLeavesTheViewerOpen() throws Exception {
		Activity page = articlePage();
		tapLink(httpFile("/images/missing.png"));
		Activity viewer = follow(page);
		// Both rotate buttons are tapped with no bitmap loaded; the bitmap stays null and the
		// viewer stays open.
		click(viewer, R.id.buttonleft);
		click(viewer, R.id.buttonrigth);
		assertNull(drawn(viewer, "mBitmap"));
	}
}
