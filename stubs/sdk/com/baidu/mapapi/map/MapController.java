// Stand-in for the Baidu map SDK's MapController: keeps the map's centre, zoom level (3 to 19)
// and the last span asked for, and redraws the map when they change.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private static final int MIN_ZOOM = 3;
	private static final int MAX_ZOOM = 19;

	private final MapView mMapView;
	GeoPoint mCenter = new GeoPoint(0, 0);
	int mZoom = 12;
	int mLatSpanE6;
	int mLonSpanE6;
	boolean mClickEnabled = true;

	MapController(MapView mapView) {
		mMapView = mapView;
	}

	public void setZoom(int zoom) {
		mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		mMapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		mCenter = point;
		mMapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public void enableClick(boolean enable) {
		mClickEnabled = enable;
	}

	/** Zooms in as far as the span still fits, once the map has a size. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		mLatSpanE6 = latSpanE6;
		mLonSpanE6 = lonSpanE6;
		if (mMapView.getWidth() > 0 && mMapView.getHeight() > 0) {
			int zoom = MAX_ZOOM;
			while (zoom > MIN_ZOOM && (latSpanE6 > mMapView.getHeight() * MapView.e6PerPixel(zoom)
					|| lonSpanE6 > mMapView.getWidth() * MapView.e6PerPixel(zoom))) {
				zoom--;
			}
			setZoom(zoom);
		}
	}
}
