// Part of the stand-in for the Baidu search SDK: what its driving, walking and transit route results
// share here, a start and one plan.
package com.baidu.mapapi.search;

class RouteResult {
	private final MKPlanNode mStart;
	private final MKRoutePlan mPlan;

	RouteResult(MKPlanNode start, MKRoutePlan plan) {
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
