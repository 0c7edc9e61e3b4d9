/*
 * Keeps an ordered list of ContentItem entries behind an Android BaseAdapter and leaves getView to
 * subclasses. Each add method appends items and returns first image ids so the caller can fetch
 * pictures, and the font size stored here is read by subclasses when they bind rows.
 */
package com.selvozo.mgov.android.adapter;

import android.widget.BaseAdapter;

import com.selvozo.mgov.android.libs.font.FontSize;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class AbsBaseAdapter extends BaseAdapter {
	protected LinkedList<ContentItem> mList;
	protected FontSize mFontSize;
	public AbsBaseAdapter() {
		super();
		mList = new LinkedList<ContentItem>();
	}

	/**
	 * Returns the first image id of each added item that has images, in order; three items where
	 * one lacks images give two ids.
	 */
	public LinkedList<String> addNews(List<ContentItem> data) {
		mList.addAll(data);
		LinkedList<String> ret = new LinkedList<String>();
		for (ContentItem contentItem : data) {
			if (contentItem.getImageIdsSize() > 0) {
				ret.add(contentItem.getImageIds().get(0));
			}
		}
		return ret;
	}

	public String addSingle(ContentItem cacheData) {

		mList.add(cacheData);
		if (cacheData.getImageIdsSize() > 0) {
			return cacheData.getImageIds().get(0);
		} else {
			return null;
		}

	}
	public void clearAll(){
		mList.clear();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public ContentItem getContentAt(int position){
		return mList.get(position);
	}
	public void setFontSize(FontSize fontSize){
		mFontSize = fontSize;
	}
	public void onDestory(){
		
	}

	public List<ContentItem> getList() {
		return mList;
	}

}
