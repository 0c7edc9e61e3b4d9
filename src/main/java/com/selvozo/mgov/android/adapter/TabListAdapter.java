/*
 * Binds each row of a content list to the layout passed to LineAdapter. The item at the row's
 * position, from getContentAt, supplies the title, summary and publish time, and the title view
 * also takes the adapter's current mFontSize. Rows are reused, so every call sets all three texts
 * and the font size again.
 */
package com.selvozo.mgov.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

/**
 * Rows of a "/list/tabsummary" list: title, summary and publish time.
 */
public class TabListAdapter extends LineAdapter {

	public TabListAdapter(Context context) {
		super(context, R.layout.tab_content_list_item_normal);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentItem data = getContentAt(position);
		if (convertView == null) {
			// A row is only inflated when the list has no recycled view to hand back; in both
			// cases the rest of the method overwrites every field.
			convertView = LayoutInflater.from(context).inflate(mListItemLayoutId, null);
		}
		AutoFontTextView textViewTitle = (AutoFontTextView) convertView.findViewById(R.id.textViewTitle);
		textViewTitle.setFontSize(mFontSize);
		textViewTitle.setText(data.title);
		TextView textViewDes = (TextView) convertView.findViewById(R.id.textViewDes);
		textViewDes.setText(data.summary);
		TextView textViewDate = (TextView) convertView.findViewById(R.id.textViewDate);
		textViewDate.setText(data.publishTime);
		return convertView;
	}

}
