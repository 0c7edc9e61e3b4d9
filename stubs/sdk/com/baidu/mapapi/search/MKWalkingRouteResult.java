// Stand-in for the Baidu search SDK's MKWalkingRouteResult: the answer to a walking route search, here always
// one plan.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
	private final MKPlanNode mStart;
	private final MKRoutePlan mPlan;

	MKWalkingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		mStart = start;
		mPlan = plan;
	}

	/** Only index 0 exists. */
	public MKRoutePlan getPlan(int index) {
		return index == 0 ? mPlan : null;
	}

	public MKPlanNode getStart() {
		return mStart;
	}
}
