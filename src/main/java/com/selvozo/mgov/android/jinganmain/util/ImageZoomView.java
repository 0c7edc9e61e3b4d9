/*
 * Draws one bitmap, scaled and panned according to an ImageZoomState it observes. Every notified
 * change of that state, and every new image or new state, invalidates the view, so onDraw
 * recomputes the target rectangle. Nothing is drawn until both an image and a state are set.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 按 ImageZoomState 缩放、平移显示一张图片；倍数 1 时整张图适应视图大小居中显示。
 */
public class ImageZoomView extends View implements Observer {
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF mRectDst = new RectF();
	private Bitmap mBitmap;
	private ImageZoomState mState;

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	public void setImageZoomState(ImageZoomState state) {
		// Detaches from the previous state so that its later changes no longer redraw this view.
		if (mState != null) {
			mState.deleteObserver(this);
		}
		mState = state;
		mState.addObserver(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mState == null) {
			return;
		}
		int vw = getWidth();
		int vh = getHeight();
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		// The fit scale times the zoom. A 1000x500 bitmap in a 500x500 view fits at 0.5; with zoom
		// 2 it is drawn at 1000x500.
		float scale = Math.min((float) vw / bw, (float) vh / bh) * mState.getmZoom();
		float dw = bw * scale;
		float dh = bh * scale;
		// Places the image so that point panX of its drawn width lies at the view centre. With
		// panX 0.5, a drawn width of 1000 and a 500-wide view, left = 250 - 500 = -250.
		float left = vw / 2f - mState.getmPanX() * dw;
		float top = vh / 2f - mState.getmPanY() * dh;
		mRectDst.set(left, top, left + dw, top + dh);
		canvas.drawBitmap(mBitmap, null, mRectDst, mPaint);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
