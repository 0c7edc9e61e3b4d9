/*
 * Extends the post list with a WebView that first shows a bundled waiting page and is later filled
 * with the HTML of the page's first div, when that div is a WebView div. After the page item
 * arrives, startQueryWebView issues a TASK_WEB_VIEW request, and onTaskNormalComplete routes that
 * reply to fillWebView while passing every other task id to the list logic. Links tapped in the
 * page are filtered by UrlProcessLoaderWebClient and opened through onContentClick. On newer
 * platforms scripts can also call the droid bridge, whose methods move their work onto the UI
 * thread through mHandler.
 */
package com.selvozo.mgov.android.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.DroidTool;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;

/**
 * 列表页，顶部用 WebView 展示第一个 WebView 块的 h5 内容，下方为文章列表。
 * 点击网页中以 cmd:// 开头或包含 /view/、/form/、/list/、/activity/、/result/ 的链接（可带 content:// 前缀）时，打开对应界面。
 *
 */
public class PostListWebActivity extends PostListActivity {

	private WebView mWebView;
	private Handler mHandler = new Handler();
	/**
	 * Task id that keeps the web content reply apart from the list replies handled by the
	 * superclass.
	 */
	private final int TASK_WEB_VIEW = 11;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initWebView() {
		mWebView = (WebView) findViewById(R.id.webView_post_list_web_navi);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setAllowFileAccess(true);
		mWebView.setWebViewClient(new UrlProcessLoaderWebClient(this));
		// Below 4.2 a page's script reaches every public method of the bridge, getClass() too
		if (DroidTool.getAndroidSDKVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(new WebViewJavaScriptInterface(), "droid");
		}

		mWebView.loadUrl("file:///android_asset/post-web-navi.html"); // 先装载默认的等待页面
	}

	@Override
	protected void initView() {
		setContentView(R.layout.post_web);
		initWebView();
	}
	
	@Override
	protected String getListContentId() {
		// Prefers the second div's content id, since the first div feeds the WebView. It falls
		// back to mPreContentId when there are fewer than two divs or the second has no id, and
		// returns null when the page item or its divs are missing.
		if (mPageItem != null && mPageItem.isSetDivs()) {
			if(mPageItem.divs != null && mPageItem.divs.size() > 1){
				if(mPageItem.divs.get(1).isSetContentId()){
					return mPageItem.divs.get(1).getContentId();
				}
			}
			return mPreContentId;
		}
		return null;
	}

	/**
	 * 从 REST 接口正常收到数据后要执行
	 */
	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		startQueryWebView();
	}

	/**
	 * 填充网页
	 * 
	 * @param contentItem
	 */
	private void fillWebView(ContentItem contentItem) {
		// The HTML is loaded with a fixed http base URL, so relative links and resources in it
		// resolve against that origin rather than the asset page.
		mWebView.loadDataWithBaseURL("http://portal.example/index.html", contentItem.detailContent, "text/html", "UTF-8", null);
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		switch (taskId) {
		case TASK_WEB_VIEW:
			ContentItem contentItem = (ContentItem) response;
			logD("TASK_WEB_VIEW收到" + contentItem.toString());
			fillWebView(contentItem);
			break;
		default:
			super.onTaskNormalComplete(taskId, response);
		}
	}

	/**
	 * 请求第一个 webview 块 将 WebView 块加载进去
	 */
	private void startQueryWebView() {
		// Only div 0 is checked; if it is not a WebView div, no request is made and the WebView
		// keeps the waiting page.
		if (mPageItem.isSetDivs() && mPageItem.getDivs().size() > 0 && mPageItem.getDivs().get(0).getType() == DivType.WEBVIEW_DIV) {
			String contentId = mPageItem.getDivs().get(0).getContentId();
			viewContent(TASK_WEB_VIEW, contentId);
		}

	}

	public static class UrlProcessLoaderWebClient extends WebViewClient {
		PostListWebActivity activity;

		UrlProcessLoaderWebClient(PostListWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 点击到URL 为 content:// 页面，则处理它
			String begin = url.substring(0, Math.min(6, url.length()));
			String anotherBegin = url.substring(0, Math.min(10, url.length()));
			if (anotherBegin.contains("content://")) {
				// 去掉 content:// 前缀
				url = url.substring(10);
				anotherBegin = url.substring(0, Math.min(10, url.length()));
			}
			if (begin.equals("cmd://") || anotherBegin.contains("/view/") || anotherBegin.contains("/form/") || anotherBegin.contains("/list/") || anotherBegin.contains("/activity/")
					|| anotherBegin.contains("/result/")) {
				activity.onContentClick(url);
			}
			// Returning true for every URL keeps the WebView from navigating by itself; URLs that
			// match none of the markers are simply ignored.
			return true;
		}
	}

	final class WebViewJavaScriptInterface {

		@JavascriptInterface
		public void clickOnAndroid() {
			// Bridge methods are not called on the main thread, so WebView and Toast work is
			// posted to mHandler, which was created on the UI thread with the activity.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mWebView.loadUrl("javascript:wave()");
				}
			});
		}

		@JavascriptInterface
		public void say(final String msg) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(PostListWebActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}

		@JavascriptInterface
		public void run(final String contentId) {
			// 点击后执行对应的contentId
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// The content id from the script is handed to mLauncher as it is.
					mLauncher.startActivityByContentId(contentId);
				}
			});
		}
	}
}
