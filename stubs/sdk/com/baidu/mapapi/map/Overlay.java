// Stand-in for the Baidu map SDK's Overlay: a layer that MapView draws over its plain ground.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Overlay {
	void draw(Canvas canvas, MapView mapView, Paint paint) {
	}
}
