/*
 * Turns touch events into ImageZoomState changes: a drag beyond the touch slop pans, a second
 * finger switches to pinch zoom, and each move step notifies the observers once. The state must be
 * set with setZoomState before touches arrive. Once movement starts, startMoving sends the view a
 * cancel so its press and click do not fire, and the later events of that touch are consumed.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 图片的触摸操作：单指拖动平移，双指捏合缩放，都写进 ImageZoomState。
 * 没有拖动的轻点不处理，视图的点击事件照常触发。
 */
public class SimpleImageZoomListener implements View.OnTouchListener {
	private ImageZoomState mState;
	private float mX;
	private float mY;
	private float mDistance;
	private boolean mMoving;

	public void setZoomState(ImageZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mX = event.getX();
			mY = event.getY();
			mMoving = false;
			// Returning false lets the view's own onTouchEvent handle the press.
			return false;
		case MotionEvent.ACTION_POINTER_DOWN:
			mDistance = distance(event);
			startMoving(v, event);
			return true;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后以剩下的手指继续平移
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			mX = event.getX(remaining);
			mY = event.getY(remaining);
			return true;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			if (!mMoving) {
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				// Inside the slop square the event is passed on, so small jitters still count as a
				// tap.
				if (Math.abs(x - mX) <= slop && Math.abs(y - mY) <= slop) {
					return false;
				}
				startMoving(v, event);
			}
			if (event.getPointerCount() > 1) {
				float d = distance(event);
				if (mDistance > 0) {
					// Zoom is multiplied by the change in finger distance: fingers moving from 100
					// to 150 pixels apart multiply the zoom by 1.5.
					mState.setmZoom(mState.getmZoom() * d / mDistance);
				}
				mDistance = d;
			} else {
				// 手指移动 dx 像素，图片跟着移动，换算成相对图片的位置
				float zoom = mState.getmZoom();
				// Dividing by view size times zoom turns pixels into a fraction of the image: a
				// 100-pixel drag to the right in a 500-wide view at zoom 1 lowers panX by 0.2.
				mState.setmPanX(mState.getmPanX() - (x - mX) / (v.getWidth() * zoom));
				mState.setmPanY(mState.getmPanY() - (y - mY) / (v.getHeight() * zoom));
			}
			mX = x;
			mY = y;
			// One notification after the zoom or both pans, so the view redraws once per move
			// event.
			mState.notifyObservers();
			return true;
		default:
			// Other actions, such as UP or CANCEL, are consumed only when this touch has moved.
			return mMoving;
		}
	}

	/**
	 * 开始拖动或缩放时取消视图的按下状态，这次触摸不再算点击
	 */
	private void startMoving(View v, MotionEvent event) {
		if (!mMoving) {
			mMoving = true;
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			// Feeding the view a cancelled copy clears its pressed state and stops a pending
			// click.
			v.onTouchEvent(cancel);
			cancel.recycle();
		}
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
