/*
 * Popup list whose ArrayAdapter reads mItems directly, so addItem only has to notify the adapter.
 * Tapping an item dismisses the popup and then reports the item's position. The state listener
 * gets true from showAsDropDown and false from every dismissal, whether it comes from a tap on an
 * item or from outside the popup.
 */
package com.selvozo.mgov.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.gesture.ScreenUtil;

import java.util.ArrayList;

/**
 * 标题栏下拉菜单：列出 addItem 加入的菜单项，选中后关闭并回调其序号
 */
public class PopMenu {
	private ArrayList<String> mItems = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private PopupWindow mPopupWindow;
	private OnItemClickListener mOnItemClickListener;
	private OnStateChangeListener mOnStateChangeListener;

	public PopMenu(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu, null);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		// The adapter wraps mItems itself and does not copy it; that is why addItem can add to the
		// list and then notify.
		mAdapter = new ArrayAdapter<String>(context, R.layout.pomenu_item, R.id.textView, mItems);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Dismissing first makes onDismiss report false before the item callback runs.
				mPopupWindow.dismiss();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(position);
				}
			}
		});

		// 宽度为屏幕的一半，点击菜单外部时关闭
		mPopupWindow = new PopupWindow(view, ScreenUtil.getScreenPix(context).widthPixels / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mOnStateChangeListener != null) {
					mOnStateChangeListener.onStateChange(false);
				}
			}
		});
	}

	/**
	 * 添加菜单项，序号按添加顺序从 0 开始
	 */
	public void addItem(String item) {
		mItems.add(item);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 在 anchor 下方居中显示
	 */
	public void showAsDropDown(View anchor) {
		// The x offset centers the popup under the anchor. For example, with an anchor 400 wide
		// and a popup 540 wide, the offset is -70.
		mPopupWindow.showAsDropDown(anchor, (anchor.getWidth() - mPopupWindow.getWidth()) / 2, 0);
		// Reports true after every call, even if the popup was already showing.
		if (mOnStateChangeListener != null) {
			mOnStateChangeListener.onStateChange(true);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		mOnStateChangeListener = listener;
	}

	public interface OnItemClickListener {
		public void onItemClick(int index);
	}

	public interface OnStateChangeListener {
		public void onStateChange(boolean isOpen);
	}
}
