/*
 * Shows the personal services screen. Four rows (apply, ask, complain, favorite) each answer a tap
 * with a short toast naming the button, and the back button closes the screen. Title-bar and
 * bottom-bar buttons pass their content id to onContentClick.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractBaseActivity;

/**
 * 个人服务界面
 */
public class PersonalActivity extends AbstractBaseActivity {

	private final int TASK_PAGEDEFINE = 1;
	private final int SUCCESS_PAGEDEFINE = 2;

	private RelativeLayout mApply, mAsk, mComplain, mFavorite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.personal);
		super.onCreate(savedInstanceState);

		// Listeners are attached after setContentView, since findViewById needs the inflated
		// layout.
		initListeners();
	}

	@Override
	protected void onRefresh() {
		// A refresh only shows the progress dialog; no data is requested here.
		mPDialog.show();
	}

	@Override
	protected void onTitleBarButtonClick(String contentId) {
		onContentClick(contentId);
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {
		onContentClick(contentId);
	}

	public void onClick(View v) {
	}

	private void initListeners() {
		mApply = (RelativeLayout) findViewById(R.id.apply);
		// Each row's listener only shows a short toast and starts nothing else.
		mApply.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(PersonalActivity.this, "点击了申请公开按钮",
						Toast.LENGTH_SHORT).show();
			}
		});

		mAsk = (RelativeLayout) findViewById(R.id.ask);
		mAsk.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(PersonalActivity.this, "点击了咨询按钮",
						Toast.LENGTH_SHORT).show();
			}
		});

		mComplain = (RelativeLayout) findViewById(R.id.complain);
		mComplain.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(PersonalActivity.this, "点击了信访按钮",
						Toast.LENGTH_SHORT).show();
			}
		});

		mFavorite = (RelativeLayout) findViewById(R.id.favorite);
		mFavorite.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(PersonalActivity.this, "点击了收藏按钮",
						Toast.LENGTH_SHORT).show();
			}
		});

		ImageButton back = (ImageButton) findViewById(R.id.button_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish closes just this activity and returns to the one below it on the back
				// stack.
				finish();
			}
		});
	}

	private void initHeadIcon() {
	}
}
