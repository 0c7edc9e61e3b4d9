// Stand-in for the Baidu search SDK's MKRoute: the steps of one route, in order.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {
	private final List<MKStep> mSteps = new ArrayList<MKStep>();

	void addStep(GeoPoint point, String content) {
		mSteps.add(new MKStep(point, content));
	}

	public int getNumSteps() {
		return mSteps.size();
	}

	public MKStep getStep(int index) {
		return mSteps.get(index);
	}
}
