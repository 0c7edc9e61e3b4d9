// Stand-in for the Baidu search SDK's MKDrivingRouteResult: the answer to a driving route search, here always
// one plan.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult extends RouteResult {

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
