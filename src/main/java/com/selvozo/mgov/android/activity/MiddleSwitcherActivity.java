/*
 * Receives the data URI of a scanned code and opens the matching content. It drops the first six
 * characters of the data string, passes the rest to Launcher.startActivityByContentId as a content
 * id, and finishes. With no intent data, or nothing left after the prefix, the activity stays open
 * on its layout.
 */
package com.selvozo.mgov.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.Launcher;
import com.selvozo.mgov.android.nf.utils.LogUtils;

/**
 * 中间层, 扫一扫有可能是网页URL,也有可能是contentId, 经过中间层，决定跳转到哪里
 */
public class MiddleSwitcherActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_switch_layout);
		
		Intent intent = getIntent();
		if (intent != null) {
			String dataStr = intent.getDataString();
			if (!TextUtils.isEmpty(dataStr)) {
				try {
					// 去掉协议前缀
					String cid = dataStr.substring(6);

					if (!TextUtils.isEmpty(cid)) {
						Launcher launcher = new Launcher(MiddleSwitcherActivity.this);

						launcher.startActivityByContentId(cid);

						// Finishing only after the launch keeps this screen out of the back stack.
						finish();
					}
				} catch (IndexOutOfBoundsException e) {
					LogUtils.v(getClass(), "非法的协议类型:" + dataStr);
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}		
	}
}
