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
		// The listener hears every map tap, whether or not it hit an item, and the result returned
		// is the superclass's own handling of the tap.
		boolean tap = super.onTap(pt,mapView);
		System.out.println("item onTap: "+pt.toString()+"    tap:"+tap);
		if (onTapListener != null) {
			onTapListener.onTapMapView(pt);
		}
		
		return super.onTap(pt,mapView);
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
