/*
 * Drives the budget list page reached from the home page's yellow bundle. It checks the page's
 * HTML banner, its two list rows, and the JavaScript bridge named droid that the banner's links
 * call. open() is the shared path: it starts the app, opens the 信息公开 entry, taps the 财政预决算 row and
 * asserts that the page that follows is a PostListWebActivity. The bridge test calls run
 * reflectively, as page script would, and follows each content id to the activity it starts. The
 * SDK test lowers SDK_INT so that the page registers no bridge, then restores it.
 */
package com.selvozo.mgov.android.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

import com.selvozo.mgov.android.AppTestBase;
import com.selvozo.mgov.android.R;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PostListWebActivityTest extends AppTestBase {

	@Test
	public void showsBannerAndList() throws Exception {
		Activity budget = open();
		WebView banner = (WebView) budget.findViewById(R.id.webView_post_list_web_navi);
		// The banner's HTML arrives asynchronously, so the test polls until the shadow has
		// recorded a loadDataWithBaseURL call before it reads that call's data.
		await(() -> shadowOf(banner).getLastLoadDataWithBaseURL() != null);
		assertEquals(true, shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("区级预决算按年度公开"));
		ListView list = list(budget);
		await(() -> rows(list).size() == 2);
		assertEquals(asList("2023年区级预算公开", "2023年区级决算公开"), rows(list));
	}

	/** The banner's links run droid.run(contentId); the preview page has no record, so its screen shows its own tabs. */
	@Test
	public void bannerScriptOpensAppSquareAndTabPreview() throws Exception {
		Activity budget = open();
		WebView banner = (WebView) budget.findViewById(R.id.webView_post_list_web_navi);
		Object droid = shadowOf(banner).getJavascriptInterface("droid");
		Method run = droid.getClass().getMethod("run", String.class);
		// getMethod finds only public methods, and setAccessible lets invoke succeed even when the
		// bridge's class itself is not public.
		run.setAccessible(true);
		// On API 17 and later, page script can call only methods annotated with
		// @JavascriptInterface, so without this annotation the banner's links would do nothing.
		assertEquals(true, run.isAnnotationPresent(JavascriptInterface.class));

		run.invoke(droid, "/list/market/jingan/apps");
		assertEquals(AppSqureActivity.class, follow(budget).getClass());

		run.invoke(droid, "/view/tabweb/jingan/preview");
		Activity preview = follow(budget);
		assertEquals(TabDetailActivity.class, preview.getClass());
		await(() -> shown(preview, "小标题2") != null);
		assertEquals(0, ((TabHost) preview.findViewById(R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void noBridgeForPagesBelowAndroid42() throws Exception {
		int sdk = Build.VERSION.SDK_INT;
		// JELLY_BEAN is API 16, one level below the one that requires the annotation, so the page
		// is expected to add no bridge at all.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.JELLY_BEAN);
		try {
			WebView banner = (WebView) open().findViewById(R.id.webView_post_list_web_navi);
			assertNull(shadowOf(banner).getJavascriptInterface("droid"));
		} finally {
			// SDK_INT is a static field shared by every later test in the JVM, so it is put back
			// in finally even when the assertion fails.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	private Activity open() throws Exception {
		Activity xxgk = fromHome(startApp(), R.id.buttonYellow, "信息公开");
		tapRow(list(xxgk), "财政预决算");
		Activity budget = follow(xxgk);
		assertEquals(PostListWebActivity.class, budget.getClass());
		return budget;
	}
}
