// Stand-in for the Baidu map SDK's MyLocationOverlay: a dot at the position it is given. There
// is no compass here.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData mData;

	public MyLocationOverlay(MapView mapView) {
	}

	public void enableCompass() {
	}

	public void setData(LocationData data) {
		mData = data;
	}

	@Override
	void draw(Canvas canvas, MapView mapView, Paint paint) {
		if (mData != null) {
			Point p = mapView.toPixels(new GeoPoint((int) (mData.latitude * 1e6), (int) (mData.longitude * 1e6)));
			float density = mapView.getResources().getDisplayMetrics().density;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0xFF2A7DE1);
			canvas.drawCircle(p.x, p.y, 6 * density, paint);
		}
	}
}
