// Stand-in for the Baidu search SDK's MKWalkingRouteResult: the answer to a walking route search, here always
// one plan.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult extends RouteResult {

	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
