/*
 * Holds the data one sub-page collects: the page, its single content item and content list, and
 * images keyed by id. Lookups by content id compare against getContentId, which prefers the
 * content id of the page's first div over the stored field and writes it back. Callers therefore
 * get the stored item or list only when they ask for that id, and null otherwise.
 */
package com.selvozo.mgov.android.model;

import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ImageItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 各个子页面收集所需的数据
 *
 */
public class PageData implements Serializable {

	public PageItem pageItem;
	public ContentItem contentItem;
	public ContentList contentList;
	/**
	 * Keyed by ImageItem id; addImageItem replaces any existing entry that has the same id.
	 */
	public Map<String, ImageItem> imageItems = new HashMap<String, ImageItem>();
	
	public String contentId;
	
	public PageItem getPageItem() {
		return pageItem;
	}
	public void setPageItem(PageItem pageItem) {
		this.pageItem = pageItem;
	}
	
	public ContentItem getContentItem() {
		return contentItem;
	}
	
	/**
	 * Matches through getContentId, so pageItem must already be set; any other id yields null.
	 */
	public ContentItem getContentItem(String contentId) {
		if (contentId.equals(getContentId())) {
			return contentItem;
		} else {
			return null;
		}
	}
	
	public void setContentItem(ContentItem contentItem) {
		this.contentItem = contentItem;
	}
	
	public ContentList getContentList() {
		return contentList;
	}
	public void setContentList(ContentList contentList) {
		this.contentList = contentList;
	}
	public Map<String, ImageItem> getImageItems() {
		return imageItems;
	}
	public void setImageItems(Map<String, ImageItem> imageItems) {
		this.imageItems = imageItems;
	}
	
	public ImageItem getImageItem(String imageId) {
		if (imageItems == null) {
			return null;
		} else {
			return imageItems.get(imageId);
		}
	}
	
	/**
	 * Returns the list only when the query string is empty and the id matches; any query, such as
	 * "page=2", yields null.
	 */
	public ContentList getContentList(String contentId, String query_string) {
		SLog.d(this, "中转器中id是: " + getContentId()+" 传入了id: " + contentId);
		if (query_string.equals("") && contentId.equals(getContentId())) {
			return contentList;
		}else {
			return null;
		}
	}
	
	/**
	 * pageItem must be set before this is called. When the first div has a content id set, that id
	 * wins and overwrites the field, so a value from setContentId survives only when the page has
	 * no divs or its first div carries none.
	 */
	public String getContentId() {
		
		if (pageItem.getDivsSize() > 0) {
			DivItem div = pageItem.getDivs().get(0);
			if (div.isSetContentId()) {
				contentId = div.getContentId();
				SLog.d(this, "中转器从div里取出contentId:" + contentId);
				return contentId;
			}
		} 
		SLog.d(this, "中转器返回页面contentId:" + contentId);
		return contentId;
	}
	
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	
	public void addImageItem(ImageItem item) {
		imageItems.put(item.getId(), item);
	}

}
