/*
 * The setters call setChanged only when a value really changes. A caller can therefore set the
 * zoom and both pans and then call notifyObservers once; without that call no observer redraws.
 */
package com.selvozo.mgov.android.jinganmain.util;

import java.util.Observable;

/**
 * 图片的缩放与平移状态。改动后调用 notifyObservers() 通知显示它的 ImageZoomView。
 * mZoom 为相对“适应屏幕”大小的倍数；mPanX、mPanY 为视图中心对准的图片位置（0 到 1，0.5 为图片中心）。
 */
public class ImageZoomState extends Observable {
	/**
	 * 最小缩放倍数，再缩小按钮也不起作用
	 */
	private static final float MIN_ZOOM = 0.25f;

	private float mZoom = 1.0f;
	private float mPanX = 0.5f;
	private float mPanY = 0.5f;

	public float getmZoom() {
		return mZoom;
	}

	public void setmZoom(float zoom) {
		// Clamped from below only: zoom has no upper limit, and the pan values are never clamped.
		zoom = Math.max(MIN_ZOOM, zoom);
		if (zoom != mZoom) {
			mZoom = zoom;
			setChanged();
		}
	}

	public float getmPanX() {
		return mPanX;
	}

	public void setmPanX(float panX) {
		if (panX != mPanX) {
			mPanX = panX;
			setChanged();
		}
	}

	public float getmPanY() {
		return mPanY;
	}

	public void setmPanY(float panY) {
		if (panY != mPanY) {
			mPanY = panY;
			setChanged();
		}
	}
}
