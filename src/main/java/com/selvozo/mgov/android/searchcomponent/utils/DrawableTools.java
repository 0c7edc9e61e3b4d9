/*
 * Builds a text label drawable: it measures the text, stretches a background bitmap resource
 * horizontally to fit it, and draws white text on top. The result is wrapped in a BitmapDrawable
 * whose bounds are set to its intrinsic size.
 */
package com.selvozo.mgov.android.searchcomponent.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.selvozo.mgov.android.R;

import java.io.IOException;
import java.io.InputStream;

public class DrawableTools {
	/**
	 * Text size in pixels; the baseline y of 25 used for drawText below matches it.
	 */
	static int textsize = 25;

	public static Drawable getDrawable(Activity activity, String content) {
		Paint paintText = new Paint();
		paintText.setColor(Color.WHITE);
		paintText.setTextSize(textsize);
		paintText.setStyle(Paint.Style.STROKE);
		paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
		float textWidth = paintText.measureText(content);

		// The background is decoded on every call, and the stream is closed right after decoding;
		// a close failure is ignored.
		InputStream is = activity.getResources().openRawResource(R.drawable.bg_ditupop);
		Bitmap bit = BitmapFactory.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		float bgWidth = bit.getWidth();
		float bgHeight = bit.getHeight();
		// background is stretched to the text width plus 8px padding on each side
		int allwidth = (int) (16 + textWidth);
		// Only the width changes; the height stays the background's own. Text 100 px wide gives a
		// bitmap 116 px wide.
		Bitmap bitmapReal = Bitmap.createBitmap(allwidth, (int) bgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvasRef = new Canvas(bitmapReal);
		Rect rectFrom = new Rect();
		Rect rectTo = new Rect();
		rectFrom.left = 0;
		rectFrom.top = 0;
		rectFrom.right = (int) bgWidth;
		rectFrom.bottom = (int) bgHeight;
		rectTo.left = 0;
		rectTo.top = 0;
		rectTo.right = allwidth;
		rectTo.bottom = (int) bgHeight;
		canvasRef.drawBitmap(bit, rectFrom, rectTo, null);
		// x of 8 matches the left padding.
		canvasRef.drawText(content, 8, 25, paintText);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), bitmapReal);
		bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());
		return bitmapDrawable;
	}
}
