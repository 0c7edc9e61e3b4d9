package com.selvozo.mgov.android.searchcomponent;

/**
 * 查看详情接口
 */
public interface ViewDetailListener {

	/**
	 * 查看详情
	 * 
	 * @param detailId
	 *            详情ID
	 */
	public void viewDetail(String detailId);
}
