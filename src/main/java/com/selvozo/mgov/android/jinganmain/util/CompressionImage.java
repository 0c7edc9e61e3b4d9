/*
 * Shrinks a photo for upload so that its longer side is at most MAX_SIDE pixels, keeping the
 * aspect ratio.
 */
package com.selvozo.mgov.android.jinganmain.util;

import android.graphics.Bitmap;

/**
 * 相机照片上传前的压缩
 */
public class CompressionImage {
	/**
	 * 长边的上限（像素）
	 */
	private static final int MAX_SIDE = 800;

	/**
	 * 按比例缩小到长边不超过 800 像素；已经够小的图原样返回，所以重复调用不会再缩小。
	 * 例：3264x2448 的照片变为 800x600。
	 */
	public static Bitmap comp(Bitmap image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int longSide = Math.max(w, h);
		if (longSide <= MAX_SIDE) {
			return image;
		}
		float scale = (float) MAX_SIDE / longSide;
		// Each side is rounded and kept at least 1, so a 5000x2 strip becomes 800x1 instead of
		// getting a height of 0.
		return Bitmap.createScaledBitmap(image, Math.max(1, Math.round(w * scale)),
				Math.max(1, Math.round(h * scale)), true);
	}
}
