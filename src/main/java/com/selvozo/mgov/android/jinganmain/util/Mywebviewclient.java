/*
 * Routes link clicks and page events for the news detail WebView. shouldOverrideUrlLoading handles
 * each clicked link itself: image links go to an image screen, site pages go to the detail
 * WebView, document links go to the current WebView, and other links go to an external app. It
 * then forwards command-style links to NewsDetailWebActivity. A loading dialog spans each page
 * load, and when the page finishes the stored font size is passed to a script in the page.
 * setContext must run before any page event, because it creates the dialog.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;
import com.selvozo.mgov.android.component.ActivityExtension;
import com.selvozo.mgov.android.jinganmain.WebImageActivity;
import com.selvozo.mgov.android.libs.utils.CheckNetWork;
import com.selvozo.mgov.android.monitor.Monitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Mywebviewclient extends WebViewClient implements
		ActivityExtension {

	private Context context;
	/**
	 * Null until setContext builds it; onPageStarted and onPageFinished use it without checking.
	 */
	private ProgressDialog dialog;
	private SharedPreferences preferences;

	public Mywebviewclient() {
	}

	/**
	 * Creates LoadingProgressDialog by reflection with a single Context argument; any of the five
	 * reflective failures falls back to a plain spinner dialog.
	 */
	private void initLoadingDialog(Context context) {
		try {
			Class<?> loadingDlg = Class
					.forName("com.selvozo.mgov.android.widget.LoadingProgressDialog");
			Class<?>[] parameterTypes = { Context.class };
			Constructor<?> constructor;

			constructor = loadingDlg.getConstructor(parameterTypes);
			Object[] parameters = { context };
			dialog = (ProgressDialog) constructor.newInstance(parameters);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			initDefaultLoadingDialog(context);
		} catch (InstantiationException e) {
			e.printStackTrace();
			initDefaultLoadingDialog(context);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			initDefaultLoadingDialog(context);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			initDefaultLoadingDialog(context);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			initDefaultLoadingDialog(context);
		}
	}

	private void initDefaultLoadingDialog(Context context) {
		// The spinner cannot be cancelled, so it stays up until onPageFinished dismisses it.
		dialog = new ProgressDialog(context, R.style.LoadingDialog);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// The network state is read once but is used only by the non-image branch below.
		boolean IsNet = CheckNetWork.isNetworkAvailable(context);
		// 重置标题内容链接标记
		NewsDetailWebActivity.ISTITLECONTENT = false;
		// 加载图片链接跳转到图片显示页面
		if (url.contains(".")) {
			if (url.substring(url.lastIndexOf(".")).equals(".gif")
					|| url.substring(url.lastIndexOf(".")).equals(".jpg")
					|| url.substring(url.lastIndexOf(".")).equals(".png")
					|| url.substring(url.lastIndexOf(".")).equals(".jpeg")) {
				try {
					Intent intent = new Intent(context, WebImageActivity.class);
					intent.putExtra("imageurl", url);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				if (IsNet) {
					/**
					 * 本站的非文档页面在详情页的 WebView 中加载，文档类链接交给当前 WebView，
					 * 其他地址用外部应用打开。
					 */
					if (url.startsWith("http://app.district.example")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".xls")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".pdf")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".doc")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".docx")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".txt")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".xls")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".xlsx")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".rtf")
							&& !url.substring(url.lastIndexOf(".")).equals(
									".apk")) {
						// Site pages whose extension is not a document type load in the static
						// detail WebView rather than the one passed in.
						NewsDetailWebActivity.mWebView.loadUrl(url);
					} else {
						if (url.substring(url.lastIndexOf(".")).equals(".xls") // 下载任务
								|| url.substring(url.lastIndexOf(".")).equals(
										".pdf")
								|| url.substring(url.lastIndexOf(".")).equals(
										".doc")
								|| url.substring(url.lastIndexOf(".")).equals(
										".docx")
								|| url.substring(url.lastIndexOf(".")).equals(
										".txt")
								|| url.substring(url.lastIndexOf(".")).equals(
										".xls")
								|| url.substring(url.lastIndexOf(".")).equals(
										".xlsx")
								|| url.substring(url.lastIndexOf(".")).equals(
										".rtf")
								|| url.substring(url.lastIndexOf(".")).equals(
										".apk")) {
							// Document links are given to the WebView that raised the event.
							view.loadUrl(url);
						} else {
							// Any other link goes to an external app; a missing handler is caught
							// and ignored.
							Uri uri = Uri.parse(url);
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								context.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					}

				} else {
					AlertBuiDialogUtil.SetNetworkDialog(context);
				}

			}
		}
		// 拦截content://开始的链接到新闻标题详情页面
		String scheme = url.substring(0, Math.min(6, url.length()));
		String urlbegin = url.substring(0, Math.min(10, url.length()));
		if (urlbegin.contains("content://")) {
			url = url.substring(10);
			urlbegin = url.substring(0, Math.min(10, url.length()));
			NewsDetailWebActivity.ISTITLECONTENT = true;
		}
		if (scheme.equals("cmd://") // 核对是否cmd://，tel://, /view/, /result/
									// 开头
				|| scheme.equals("tel://") || urlbegin.contains("/view/")
				|| urlbegin.contains("/form/") || urlbegin.contains("/list/")
				|| urlbegin.contains("/activity/")
				|| urlbegin.contains("/result/")) {
			((NewsDetailWebActivity) context).onContentClickWebview(url);
		}

		Log.i("显示弹出框",
				"啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊啊");
		// Returning true means the WebView never navigates by itself, so every load happens only
		// through the explicit calls above.
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.i("文件开始下载", "aaaaaaaaaaaaaaaaaa");
		dialog.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.i("结束了 ", "onPageFinished");
		dialog.dismiss();
		// The font size defaults to 1 when unset and is passed as a string argument to the page's
		// initialContentFontSize script.
		preferences = context.getSharedPreferences("uiconfig", Context.MODE_PRIVATE);
		int value = preferences == null ? 0 : preferences.getInt("fontsize", 1);
		NewsDetailWebActivity.mWebView.loadUrl("javascript:initialContentFontSize('" + value + "')");

		Monitor.logEventEnd("activity_content_loaded");
		// The view may have been hidden while the page loaded; it is revealed only once loading
		// finishes.
		if (view.getVisibility() == View.INVISIBLE) {
			view.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 在网页请求出现错误时，告知用户错误信息。
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.i("onReceivedError", "onReceivedError");

		try {
			// Shows the error code and description; the try block keeps a failure to show the
			// dialog from escaping the callback.
			new AlertDialog.Builder(context)
					.setTitle("加载失败")
					.setMessage(
							Integer.toString(errorCode) + " - "
									+ description)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setContext(Context context) {
		this.context = context;
		// The loading dialog needs this context, which is why setContext must precede the first
		// page load.
		initLoadingDialog(context);
	}
}
