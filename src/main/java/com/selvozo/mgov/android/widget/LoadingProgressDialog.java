/*
 * Shows a bare spinner dialog only if it is still wanted 500 ms after show is called. show sets
 * mShow and posts a delayed check, and dismiss clears mShow, so work that finishes within that
 * time never displays the dialog. The context is cast to Activity, and dismiss checks whether that
 * activity is finishing before it closes the window.
 */
package com.selvozo.mgov.android.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.SLog;

public class LoadingProgressDialog extends ProgressDialog {

	Activity	mParentActivity;

	public LoadingProgressDialog(Context context) {
		super(context, R.style.LoadingProgressDialog);
		mParentActivity = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressBar progressBar = new ProgressBar(this.getContext());
		setContentView(progressBar);
	}

	public static LoadingProgressDialog show(Context context) {
		LoadingProgressDialog dialog = new LoadingProgressDialog(context);
		dialog.show();
		return dialog;
	}

	private boolean	mShow;

	@Override
	public void show() {
		mShow = true;
		// new Handler() binds to the calling thread's Looper, so show must be called on a thread
		// that has one.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mShow) {
					SLog.d(this, "未超时显示");
					try {
						LoadingProgressDialog.super.show();
					} catch (IllegalArgumentException e) {
						SLog.d(this, "Activity实际上已经销毁了");
						e.printStackTrace();
					} catch (WindowManager.BadTokenException e) {
						SLog.d(this, "Activity实际上已经销毁了");
						e.printStackTrace();
					}

				} else {
					SLog.d(this, "超时不显示");
				}
			}
		}, 500);

	};

	@Override
	public void dismiss() {
		mShow = false;
		// mShow is cleared first, so a pending delayed show is cancelled even when the window is
		// not closed here.
		if (mParentActivity == null || mParentActivity.isFinishing()) {
			return;
		}

		try {
			super.dismiss();
		} catch (IllegalArgumentException e) {
			SLog.d(this, "Activity实际上已经销毁了");
			e.printStackTrace();
		}
	}

}
