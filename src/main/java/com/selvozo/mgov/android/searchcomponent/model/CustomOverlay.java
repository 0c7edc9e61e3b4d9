package com.selvozo.mgov.android.searchcomponent.model;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CustomOverlay extends ItemizedOverlay<OverlayItem> {
	
	public interface OnTapListener {
		public void onTapItem(int index);
		public void onTapMapView(GeoPoint pt);
	}
	
	private OnTapListener onTapListener;

	public CustomOverlay(Drawable mark,MapView mapView,OnTapListener onTapListener) {
		super(mark,mapView);
		this.onTapListener = onTapListener;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mapView) {
		// The listener hears every map tap, whether or not it hit an item, before the superclass
		// hands a tap on an item to onTap(index) once; the result returned is that handling's own.
		if (onTapListener != null) {
			onTapListener.onTapMapView(pt);
		}
		boolean tap = super.onTap(pt,mapView);
		System.out.println("item onTap: "+pt.toString()+"    tap:"+tap);
		
		return tap;
	}

	@Override
	protected boolean onTap(int index) {
		System.out.println("item onTap: " + index);
		if (onTapListener != null) {
			onTapListener.onTapItem(index);
		}
		// Returning true marks an item tap as handled, after the listener has been given the item
		// index.
		return true;
	}
}
