// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its items, draws each with its own
// marker or the default one, and hands a tap on an item to onTap(index).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable mDefaultMarker;
	private final ArrayList<Item> mItems = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		mDefaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		mItems.add(item);
	}

	public void removeAll() {
		mItems.clear();
	}

	public ArrayList<Item> getAllItem() {
		return mItems;
	}

	public Item getItem(int index) {
		return mItems.get(index);
	}

	/** The centre of the box around the items, or null when there are none. */
	public GeoPoint getCenter() {
		if (mItems.isEmpty()) {
			return null;
		}
		int[] box = box();
		return new GeoPoint((box[0] + box[1]) / 2, (box[2] + box[3]) / 2);
	}

	/** Hands a tap on an item (the top one where markers overlap) to onTap(index). */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		Point p = mapView.toPixels(pt);
		for (int i = mItems.size() - 1; i >= 0; i--) {
			if (bounds(mItems.get(i), mapView).contains(p.x, p.y)) {
				return onTap(i);
			}
		}
		return false;
	}

	protected boolean onTap(int index) {
		return false;
	}

	/** Smallest and largest latitude, then longitude, of the items, in microdegrees. */
	int[] box() {
		int[] box = { Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE };
		for (Item item : mItems) {
			GeoPoint pt = item.getPoint();
			box[0] = Math.min(box[0], pt.getLatitudeE6());
			box[1] = Math.max(box[1], pt.getLatitudeE6());
			box[2] = Math.min(box[2], pt.getLongitudeE6());
			box[3] = Math.max(box[3], pt.getLongitudeE6());
		}
		return box;
	}

	@Override
	void draw(Canvas canvas, MapView mapView, Paint paint) {
		for (Item item : mItems) {
			Rect r = bounds(item, mapView);
			Drawable marker = item.mMarker != null ? item.mMarker : mDefaultMarker;
			if (marker != null) {
				marker.setBounds(r);
				marker.draw(canvas);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xFFD0342C);
				canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), r.width() / 2f, paint);
			}
		}
	}

	/** Where the item's marker stands: its bottom centre on the point. */
	private Rect bounds(Item item, MapView mapView) {
		Point p = mapView.toPixels(item.getPoint());
		Drawable marker = item.mMarker != null ? item.mMarker : mDefaultMarker;
		int size = (int) (24 * mapView.getResources().getDisplayMetrics().density);
		int w = marker != null && marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : size;
		int h = marker != null && marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : size;
		return new Rect(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
	}
}
