package com.selvozo.mgov.android.searchcomponent.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvozo.mgov.android.searchcomponent.OnSearchListener;
import com.selvozo.mgov.android.searchcomponent.SearchBox;
import com.selvozo.mgov.android.searchcomponent.ui.JinganMapActivity;

import java.util.List;

public class SearchTools {
	/**
	 * 显示查询框
	 * 
	 * @param searchBtn
	 * @param context
	 * @param innerSearchData
	 * @param onSearchListener
	 * @param orderGroupName
	 * @param curFilterArrtype
	 */
	public static void showSearchBox(View searchBtn, Context context, List<Searchable> innerSearchData,
			OnSearchListener onSearchListener, String orderGroupName, int curFilterArrtype) {
		SearchBox searchBox = new SearchBox(context, innerSearchData, onSearchListener, orderGroupName,
				curFilterArrtype);
		searchBox.show(searchBtn);
	}

	/**
	 * 显示查询框，不带内部查询数据和监听器
	 * 
	 * @param searchBtn
	 * @param context
	 * @param orderGroupName
	 * @param curFilterArrtype
	 */
	public static void showSearchBox(View searchBtn, Context context, String orderGroupName, int curFilterArrtype) {
		// SearchBox gets null for both the inner search data and the listener.
		SearchBox searchBox = new SearchBox(context, null, null, orderGroupName, curFilterArrtype);
		searchBox.show(searchBtn);
	}

	/**
	 * 跳转到地图，根据经纬度
	 * 
	 * @param context
	 *            Context
	 * @param lat
	 *            String 纬度
	 * @param lon
	 *            String 经度
	 * @param info
	 *            String popup信息
	 */
	public static void showMapCenteredAt(Context context, String lat, String lon, String info) {
		Intent intent = new Intent(context, JinganMapActivity.class);
		intent.putExtra("lat", lat);
		// All three extras are passed as strings.
		intent.putExtra("lon", lon);
		intent.putExtra("popTitle", info);
		// context should be an Activity, since FLAG_ACTIVITY_NEW_TASK is not set.
		context.startActivity(intent);
	}

	/**
	 * 跳转地图，没有任何参数
	 * 
	 * @param context
	 *            Context
	 */
	public static void showMapCenteredAtJingan(Context context) {
		// No extras are put, so the map receives no lat, lon or popTitle.
		Intent intent = new Intent(context, JinganMapActivity.class);
		context.startActivity(intent);
	}
}
