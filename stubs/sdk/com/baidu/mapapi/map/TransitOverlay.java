// Stand-in for the Baidu map SDK's TransitOverlay: a transit plan shown like a route, one item
// per step of the plan's route.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoutePlan;

public class TransitOverlay extends RouteOverlay {
	public TransitOverlay(Activity activity, MapView mapView) {
		super(activity, mapView);
	}

	public void setData(MKRoutePlan plan) {
		setData(plan.getRoute(0));
	}
}
