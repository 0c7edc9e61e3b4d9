// Stand-in for the Baidu map SDK's MapView. The map renderer is not rebuilt: this is a plain view
// that keeps its overlays and its controller's centre, zoom and span, draws the overlays over a
// plain ground, pans when dragged, hands a tap to the overlays' onTap, and reports taps that hit
// no item, double taps and long presses to its MKMapTouchListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController mController = new MapController(this);
	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final GestureDetector mGestures;
	private MKMapTouchListener mTouchListener;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				double e6 = e6PerPixel(mController.mZoom);
				GeoPoint c = mController.mCenter;
				mController.setCenter(new GeoPoint((int) (c.getLatitudeE6() + dy * e6),
						(int) (c.getLongitudeE6() + dx * e6)));
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				tap(fromPixels(e.getX(), e.getY()));
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (mController.mClickEnabled && mTouchListener != null) {
					mTouchListener.onMapDoubleClick(fromPixels(e.getX(), e.getY()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (mController.mClickEnabled && mTouchListener != null) {
					mTouchListener.onMapLongClick(fromPixels(e.getX(), e.getY()));
				}
			}
		});
	}

	public MapController getController() {
		return mController;
	}

	public List<Overlay> getOverlays() {
		return mOverlays;
	}

	/** No zoom controls are drawn here. */
	public void setBuiltInZoomControls(boolean on) {
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		mTouchListener = listener;
	}

	public void refresh() {
		invalidate();
	}

	/**
	 * Empty, as is onResume, in this stub, unlike the SDK's MapView, which pauses and resumes its
	 * map rendering with these calls.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		mOverlays.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("mapview.lat", mController.mCenter.getLatitudeE6());
		outState.putInt("mapview.lon", mController.mCenter.getLongitudeE6());
		outState.putInt("mapview.zoom", mController.mZoom);
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state != null && state.containsKey("mapview.zoom")) {
			mController.setCenter(new GeoPoint(state.getInt("mapview.lat"), state.getInt("mapview.lon")));
			mController.setZoom(state.getInt("mapview.zoom"));
		}
	}

	/** Microdegrees one pixel covers at a zoom level: about 2^(18 - zoom) metres. */
	static double e6PerPixel(int zoom) {
		return 9 * Math.pow(2, 18 - zoom);
	}

	Point toPixels(GeoPoint pt) {
		double e6 = e6PerPixel(mController.mZoom);
		GeoPoint c = mController.mCenter;
		return new Point((int) (getWidth() / 2 + (pt.getLongitudeE6() - c.getLongitudeE6()) / e6),
				(int) (getHeight() / 2 - (pt.getLatitudeE6() - c.getLatitudeE6()) / e6));
	}

	GeoPoint fromPixels(float x, float y) {
		double e6 = e6PerPixel(mController.mZoom);
		GeoPoint c = mController.mCenter;
		return new GeoPoint((int) (c.getLatitudeE6() - (y - getHeight() / 2) * e6),
				(int) (c.getLongitudeE6() + (x - getWidth() / 2) * e6));
	}

	/** The top overlay whose item was hit takes the tap; a tap on no item goes to onMapClick. */
	private void tap(GeoPoint pt) {
		if (!mController.mClickEnabled) {
			return;
		}
		for (int i = mOverlays.size() - 1; i >= 0; i--) {
			Overlay overlay = mOverlays.get(i);
			if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay<?>) overlay).onTap(pt, this)) {
				return;
			}
		}
		if (mTouchListener != null) {
			mTouchListener.onMapClick(pt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFF2EFE9);
		for (Overlay overlay : new ArrayList<Overlay>(mOverlays)) {
			overlay.draw(canvas, this, mPaint);
		}
	}
}
