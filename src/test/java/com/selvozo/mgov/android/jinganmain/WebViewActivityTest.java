/*
 * Tests two activities started directly with explicit intents. WebViewActivity loads a bundled
 * asset page whose images call a JavaScript bridge named "jingan", and that bridge's
 * getloadimageurl opens WebImageActivity. TextSizeActivity only has to show a LinearLayout as its
 * content.
 */
package com.selvozo.mgov.android.jinganmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selvozo.mgov.android.AppTestBase;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/** Nothing in the app starts these two; they are declared and do what their code does. */
public class WebViewActivityTest extends AppTestBase {

	/**
	 * The first child of android.R.id.content is the root view the activity set as its content.
	 */
	private static View content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void webViewActivityLoadsItsPageWhoseBridgeOpensImagesAndTextSizeActivityShowsItsLayout() throws Exception {
		WebViewActivity activity = open(WebViewActivity.class, new Intent(app, WebViewActivity.class));
		WebView web = (WebView) content(activity);
		assertEquals("file:///android_asset/WebActivity.htm", shadowOf(web).getLastLoadedUrl());
		try (InputStream page = activity.getAssets().open("WebActivity.htm")) {
			// The asset page wires each image's onclick to the bridge, so calling getloadimageurl
			// directly does what tapping an image would.
			assertTrue(IOUtils.toString(page, StandardCharsets.UTF_8).contains("onclick=\"window.jingan.getloadimageurl(this.src)\""));
		}
		((WebViewActivity.DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("jingan")).getloadimageurl("/a.png");
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebImageActivity.class.getName(), image.getComponent().getClassName());
		// The url reaches WebImageActivity unchanged.
		assertEquals("/a.png", image.getStringExtra("imageurl"));
		assertTrue(content(open(TextSizeActivity.class, new Intent(app, TextSizeActivity.class))) instanceof LinearLayout);
	}
}
