/*
 * Callback for a finished search: onResult gets the matched Searchable items, onError a message.
 */
package com.selvozo.mgov.android.searchcomponent;

import com.selvozo.mgov.android.searchcomponent.utils.Searchable;

import java.util.List;

/** 
 * 搜索完成时候的监听器
 */
public interface OnSearchListener {
	void onResult(List<Searchable> result);
	void onError(String msg);
}
