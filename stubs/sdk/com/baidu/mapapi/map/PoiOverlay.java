// Stand-in for the Baidu map SDK's PoiOverlay: one item per point of interest it is given.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

public class PoiOverlay extends ItemizedOverlay<OverlayItem> {
	public PoiOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		removeAll();
		for (MKPoiInfo poi : pois) {
			addItem(new OverlayItem(poi.pt, poi.name, ""));
		}
	}
}
