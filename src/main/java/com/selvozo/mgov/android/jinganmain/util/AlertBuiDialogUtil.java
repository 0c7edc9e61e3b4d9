/*
 * Static helpers that build and show the alert dialogs used by the settings screen and by web
 * pages; the given Context must be able to host a dialog. Two of them use state that
 * SystemSetActivity keeps in static fields: the cache dialog updates its cleartext label, and the
 * update dialog reads its summary. Starting an update hands off to UpdateService and to the
 * download notice in AlertSetNetDialogl, and the network prompt is also delegated there.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.jinganmain.SystemSetActivity;
import com.selvozo.mgov.android.libs.utils.AlertSetNetDialogl;
import com.selvozo.mgov.android.libs.utils.UpdateService;
import com.selvozo.mgov.android.nf.CacheManager;

/**
 * 系统设置与网页中用到的提示对话框
 */
public class AlertBuiDialogUtil {

	/**
	 * 确认后清除全部缓存
	 */
	public static void CleanlAllCacheDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("清除缓存")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("确定要清除所有缓存吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The cache is cleared first. The label is only changed when the settings
						// screen has set cleartext, so a call from anywhere else only clears the
						// cache.
						CacheManager.clearAllCache(context);
						if (SystemSetActivity.cleartext != null) {
							SystemSetActivity.cleartext.setText("缓存已清除");
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	/**
	 * 有新版本（版本检查给出的更新说明不为空）时询问是否下载，否则提示已是最新版本
	 */
	public static void UpdateVersionDialog(final Context context) {
		// Read once, when the dialog is built; a summary set later does not change a dialog that
		// is already open.
		String summary = SystemSetActivity.summary;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_info);
		if (summary != null && summary.length() > 0) {
			builder.setTitle("检测到最新版本:").setMessage(summary)
					.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// UpdateService downloads from FileUtil.locationURL on its own thread
							// and uses app_name as its notification title. The notice dialog is
							// shown right away and does not wait for the download.
							Intent intent = new Intent(context, UpdateService.class);
							intent.putExtra("app_name", context.getResources().getString(R.string.app_name));
							context.startService(intent);
							AlertSetNetDialogl.DownLoaderDialog(context);
						}
					})
					.setNegativeButton("取消", null);
		} else {
			builder.setTitle("版本更新").setMessage("当前已是最新版本").setPositiveButton("确定", null);
		}
		builder.show();
	}

	/**
	 * 无网络时提示，可转到系统的网络设置
	 */
	public static void SetNetworkDialog(Context context) {
		AlertSetNetDialogl.SetNetworkDialog(context);
	}

	/**
	 * 网络请求（下载）失败的提示
	 */
	public static void HttpRequestErrorDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("请求失败")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("网络请求失败，请检查网络后重试。")
				.setPositiveButton("确定", null)
				.show();
	}

	/**
	 * 关于我们：显示应用名与版本号
	 */
	public static void WithMeDialog(Context context, String version) {
		// Inflated with no parent and then handed to the Dialog as its whole content view.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_withwe, null);
		TextView textView = (TextView) view.findViewById(R.id.withmentextview);
		textView.setText(context.getResources().getString(R.string.app_name) + "\n版本号：" + version);
		// Created before the button listener so that the listener can capture it and dismiss it.
		final Dialog dialog = new Dialog(context);
		Button button = (Button) view.findViewById(R.id.buttonwithme);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setTitle("关于我们");
		dialog.setContentView(view);
		dialog.show();
	}
}
