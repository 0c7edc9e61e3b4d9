// Stand-in for the Baidu search SDK's route plan: here always one route.
package com.baidu.mapapi.search;

public class MKRoutePlan {
	private final MKRoute mRoute;

	MKRoutePlan(MKRoute route) {
		mRoute = route;
	}

	/** Only index 0 exists. */
	public MKRoute getRoute(int index) {
		return index == 0 ? mRoute : null;
	}
}
