/*
 * Shows a post list whose content id is switched between the page's first two divs by a pair of
 * radio buttons. After the base class has queried the page item, onPostQueryPageItem checks the
 * button that matches mPreContentId and then installs the listener. Each later check stores the
 * chosen div's content id in mPreContentId and requests the list again, so refresh and
 * getListContentId reuse that id. Pull-to-refresh stays disabled.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;

/**
 * 双栏目切换
 * 
 */
public class PostCategoryActivity extends ListSingleLineActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.postcategory);
	}

	@Override
	/**
	 * 完成请求后执行按钮的初始化
	 */
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		initGroupButton();
	}

	/**
	 * 初始化上面的选项按钮组，设置选中状态和事件。
	 */
	protected void initGroupButton() {
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		// An id ending in "mullist" checks the second button and any other id checks the first;
		// the listener is attached only afterwards, so this initial check does not reload the
		// list.
		if(mPreContentId.endsWith("mullist") ){
			final RadioButton radioButton = (RadioButton) findViewById(R.id.radioButton1);
			radioButton.setChecked(true);
		}
		else{
			final RadioButton radioButton = (RadioButton) findViewById(R.id.radioButton0);
			radioButton.setChecked(true);
		}
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						SLog.d(this, "点击了" + checkedId);
						int index = 0;
						// Any id other than radioButton1 maps to div 0, and picking the second
						// button needs the page item to hold at least two divs.
						if (checkedId == R.id.radioButton1) {
							index = 1;
						}
						mPreContentId = mPageItem.getDivs().get(index).getContentId();
						viewContentList(TASK_LIST_MAIN, mPreContentId, "");// 将栏目ID更新为被点击的那个按钮的ID。再继续请求。
					}
				});
	}

	@Override
	/**
	 * 禁用下拉刷新，上拉加载监听
	 */
	protected void initPullToRefreshListeners() {
		mListViewMain.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	/**
	 * 重写刷新按钮的事件，刷新只按当前显示的进行
	 */
	protected void onRefreshButtonClicked() {
		mPDialog.show();
		viewContentList(TASK_LIST_MAIN, getListContentId(), "");
	}

	@Override
	/**
	 * 获半本次加载要使用的ContentID。若之前的ID是“home”则动态获取，否则使用被点击的那个上面的按钮指定的ID
	 */
	protected String getListContentId() {
		// For example "/x/home" defers to the base class's id, while "/x/list" is returned
		// unchanged.
		return mPreContentId.endsWith("home") ? super.getListContentId() : mPreContentId;
	}


}
