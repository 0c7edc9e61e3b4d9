// Stand-in for the ViewFlow widget's CircleFlowIndicator: one dot per page of the ViewFlow it is
// set on, the selected page's dot filled.
package org.taptwo.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleFlowIndicator extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private int mPages;
	private int mCurrent;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This stub ignores attrs: the radius is always 4 dp and the colours are fixed, whereas
		// the library's indicator reads its colours and radius from XML attributes.
		mRadius = 4 * getResources().getDisplayMetrics().density;
	}

	/** Called by the ViewFlow on each selection. */
	void onSwitched(int pages, int position) {
		if (pages != mPages) {
			mPages = pages;
			requestLayout();
		}
		mCurrent = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(Math.max(0, mPages * 4 - 2) * mRadius);
		int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * mRadius);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float dots = Math.max(0, mPages * 4 - 2) * mRadius;
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - dots) / 2 + mRadius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		mPaint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < mPages; i++) {
			mPaint.setColor(i == mCurrent % mPages ? 0xFFFFFFFF : 0x88FFFFFF);
			canvas.drawCircle(x + i * 4 * mRadius, y, mRadius, mPaint);
		}
	}
}
