// Stand-in for the Baidu search SDK's MKDrivingRouteResult: the answer to a driving route search, here always
// one plan.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	private final MKPlanNode mStart;
	private final MKRoutePlan mPlan;

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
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
