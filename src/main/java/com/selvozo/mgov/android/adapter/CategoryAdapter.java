/*
 * Shows each ContentItem as a title with a check box and stores selection on the item itself, as
 * the marker "wode" inside its tags string. getView reads the marker on each bind, so the check
 * box follows whatever setSelected or setContentSelected last wrote to the shared item.
 */
package com.selvozo.mgov.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

public class CategoryAdapter extends LineAdapter {
	private Context context;

	public CategoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentItem data = getContentAt(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.addcategory_content_list_item, null);

		}
		TextView textViewTitle = (TextView) convertView

		.findViewById(R.id.textView1);
		try {
			textViewTitle.setText(data.title);
		} catch (NullPointerException e) {
			SLog.w(this, "使用LineAdapter的时候请注意layout里面的的文本框id必须是textView1");
			e.printStackTrace();
		}
		CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkBox);
		if (isSelected(data)) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		return convertView;
	}


	public boolean isSelected(int position) {
		ContentItem data = getContentAt(position);
		return isSelected(data);
	}

	/**
	 * Changes only the first item whose id matches; an id not in the list changes nothing.
	 */
	public void setSelected(String id, boolean selected) {
		for (ContentItem c : mList) {
			if (c.getId().equals(id)) {
				setContentSelected(c, selected);
				SLog.d(getClass().toString(), "setSelected " + id + selected
						+ "tags:" + c.getTags());
				return;
			}
		}
	}

	/**
	 * Any occurrence of the marker counts, and an item with no tags value is unselected.
	 */
	public static boolean isSelected(ContentItem c) {
		if (!c.isSetTags()) {
			return false;
		}
		String tags = c.getTags();
		return tags.contains("wode");

	}

	/**
	 * Selecting appends the marker without checking for it and deselecting strips every copy, so
	 * tags "a" becomes "awode" and then goes back to "a".
	 */
	public  static void setContentSelected(ContentItem c, boolean selected) {
		if (!c.isSetTags()) {
			c.tags = "";
		}
		if (selected) {
			c.tags = c.tags + "wode";
		} else {
			c.setTags(c.getTags().replace("wode", ""));
		}
	}
	

}
