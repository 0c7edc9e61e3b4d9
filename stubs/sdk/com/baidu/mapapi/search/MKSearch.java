// Stand-in for the Baidu search SDK's MKSearch. Baidu's routing and geocoding server is not
// rebuilt: a route search answers with one plan going straight from the start to the end point,
// and a reverse geocode answers with an address made from the point's coordinates. Answers reach
// the listener on the main thread, as the server's would.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Locale;

public class MKSearch {
	/** The error the app reads as "no result": a search without both points. */
	private static final int NO_RESULT = 100;
	private static final int REVERSE_GEOCODE = 1;
	/** Metres in one microdegree of latitude. */
	private static final double METRES_PER_E6 = 0.1112;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	public void drivingSearch(String startCity, final MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = plan(start, end, "驾车");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetDrivingRouteResult(plan == null ? null : new MKDrivingRouteResult(start, plan),
						plan == null ? NO_RESULT : 0);
			}
		});
	}

	public void walkingSearch(String startCity, final MKPlanNode start, String endCity, MKPlanNode end) {
		final MKRoutePlan plan = plan(start, end, "步行");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetWalkingRouteResult(plan == null ? null : new MKWalkingRouteResult(start, plan),
						plan == null ? NO_RESULT : 0);
			}
		});
	}

	public void transitSearch(String city, final MKPlanNode start, MKPlanNode end) {
		final MKRoutePlan plan = plan(start, end, "乘公交");
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetTransitRouteResult(plan == null ? null : new MKTransitRouteResult(start, plan),
						plan == null ? NO_RESULT : 0);
			}
		});
	}

	public void reverseGeocode(GeoPoint point) {
		final MKAddrInfo info = new MKAddrInfo();
		info.type = REVERSE_GEOCODE;
		info.strAddr = String.format(Locale.US, "北纬%.6f°，东经%.6f°", point.getLatitudeE6() / 1e6,
				point.getLongitudeE6() / 1e6);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetAddrResult(info, 0);
			}
		});
	}

	/** A plan of two steps, the start and the end, or null without both points. */
	private static MKRoutePlan plan(MKPlanNode start, MKPlanNode end, String way) {
		if (start == null || end == null || start.pt == null || end.pt == null) {
			return null;
		}
		GeoPoint a = start.pt;
		GeoPoint b = end.pt;
		double north = (b.getLatitudeE6() - a.getLatitudeE6()) * METRES_PER_E6;
		double east = (b.getLongitudeE6() - a.getLongitudeE6()) * METRES_PER_E6
				* Math.cos(Math.toRadians(a.getLatitudeE6() / 1e6));
		MKRoute route = new MKRoute();
		route.addStep(a, "从起点" + way + "前往终点，约" + Math.round(Math.hypot(north, east)) + "米");
		route.addStep(b, "到达终点");
		return new MKRoutePlan(route);
	}
}
