// Stand-in for the Baidu map SDK's RouteOverlay: one item per step of the route it is given,
// titled by the step's text, drawn as a line through the steps.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends ItemizedOverlay<OverlayItem> {
	public RouteOverlay(Activity activity, MapView mapView) {
		super(null, mapView);
	}

	public void setData(MKRoute route) {
		removeAll();
		for (int i = 0; i < route.getNumSteps(); i++) {
			addItem(new OverlayItem(route.getStep(i).getPoint(), route.getStep(i).getContent(), ""));
		}
	}

	public int getLatSpanE6() {
		int[] box = box();
		return getAllItem().isEmpty() ? 0 : box[1] - box[0];
	}

	public int getLonSpanE6() {
		int[] box = box();
		return getAllItem().isEmpty() ? 0 : box[3] - box[2];
	}

	@Override
	void draw(Canvas canvas, MapView mapView, Paint paint) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * mapView.getResources().getDisplayMetrics().density);
		paint.setColor(0xCC3A6FD8);
		Point last = null;
		for (OverlayItem item : getAllItem()) {
			Point p = mapView.toPixels(item.getPoint());
			if (last != null) {
				canvas.drawLine(last.x, last.y, p.x, p.y, paint);
			}
			last = p;
		}
		super.draw(canvas, mapView, paint);
	}
}
