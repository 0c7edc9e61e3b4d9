/*
 * Static dialog helpers for the update download, the push opt-in and a missing network. PushDialog
 * stores the answer in the "push" preferences through savePushChoice and then starts or stops the
 * push service through PushUtils, so the stored choice and the running service match.
 * pushStateStart and pushStateStop are plain static flags shared with the settings screen.
 */
package com.selvozo.mgov.android.libs.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.selvozo.mgov.android.pushcomponent.utils.PushUtils;

/**
 * 下载提示、推送询问与网络设置对话框
 */
public class AlertSetNetDialogl {
	/**
	 * 系统设置页里推送开关的标记：开启时置 1，关闭时置 2，在其 onDestroy 里启动或停止推送服务。
	 */
	public static int pushStateStart;
	public static int pushStateStop;

	/**
	 * 开始更新后提示：新版本正在后台下载
	 */
	public static void DownLoaderDialog(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("正在下载")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("新版本正在后台下载，可在通知栏查看进度，下载完成后点击通知打开。")
				.setPositiveButton("确定", null)
				.show();
	}

	/**
	 * 询问是否接收推送。选择写入 "push" 中的 pushState（1 接收，2 不接收），pushNumber 置 2 后不再询问。
	 */
	public static void PushDialog(final Context context) {
		// Not cancelable, so the user must pick one answer and a choice is always stored.
		new AlertDialog.Builder(context)
				.setTitle("消息推送")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("是否接收推送消息？以后可在系统设置中更改。")
				.setCancelable(false)
				.setPositiveButton("接收", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						savePushChoice(context, 1);
						PushUtils.startService(context);
					}
				})
				.setNegativeButton("不接收", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						savePushChoice(context, 2);
						PushUtils.stopService(context);
					}
				}).show();
	}

	/**
	 * Writes both keys in one commit, which blocks until they are written. pushState is the
	 * answer, and pushNumber set to 2 marks the question as asked.
	 */
	private static void savePushChoice(Context context, int pushState) {
		SharedPreferences.Editor editor = context.getApplicationContext()
				.getSharedPreferences("push", Context.MODE_PRIVATE).edit();
		editor.putInt("pushState", pushState);
		editor.putInt("pushNumber", 2);
		editor.commit();
	}

	/**
	 * 无网络时提示，可转到系统的网络设置
	 */
	public static void SetNetworkDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("网络设置提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("网络连接不可用，是否进行设置？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						// Needed because the context may not be an Activity, and starting an
						// activity from a context that is not an Activity requires a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
