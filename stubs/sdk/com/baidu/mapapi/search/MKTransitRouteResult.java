// Stand-in for the Baidu search SDK's MKTransitRouteResult: the answer to a transit route search, here always
// one plan.
package com.baidu.mapapi.search;

public class MKTransitRouteResult extends RouteResult {

	MKTransitRouteResult(MKPlanNode start, MKRoutePlan plan) {
		super(start, plan);
	}
}
