/*
 * Contract for items searched by text: each supplies its text and receives the result data and a
 * found flag.
 */
package com.selvozo.mgov.android.searchcomponent.utils;

import java.util.HashMap;
import java.util.List;

public interface Searchable {
	public String getTextToSearch();
	public void setSearchResultData(List<HashMap<String,Integer>> data);
	public void setSearchResultFlag(boolean resultFlag);
}
