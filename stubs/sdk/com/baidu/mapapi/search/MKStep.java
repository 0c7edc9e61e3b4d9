// Stand-in for the Baidu search SDK's route step: a point and what to do there.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKStep {
	private final GeoPoint mPoint;
	private final String mContent;

	MKStep(GeoPoint point, String content) {
		mPoint = point;
		mContent = content;
	}

	public GeoPoint getPoint() {
		return mPoint;
	}

	public String getContent() {
		return mContent;
	}
}
