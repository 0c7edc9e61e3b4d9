/*
 * Decodes image bytes into bitmaps, either at full size or subsampled by a power of two. When
 * there are no bytes or memory runs out, the methods return null instead of throwing, and SLog
 * records the out-of-memory case.
 */
package com.selvozo.mgov.android.libs.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selvozo.mgov.android.libs.utils.SLog;

/**
 * 图片字节的解码
 */
public class ImageDispose {

	/**
	 * 解码图片字节；没有数据、无法解码或内存不足时返回 null
	 */
	public static Bitmap getPicFromBytesSafely(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		try {
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (OutOfMemoryError e) {
			SLog.e("ImageDispose", "图片过大，内存不足");
			return null;
		}
	}

	/**
	 * 按 2 的幂缩小解码：宽不超过 maxWidth，像素数不超过 maxNumOfPixels（不大于 0 的限制不计）。
	 * 没有数据或无法解码时返回 null。
	 */
	public static Bitmap getBitmapThumbnail(byte[] bytes, int maxWidth, int maxNumOfPixels) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only pass reads the width and height without allocating any pixels, which lets
		// the sample size be chosen before the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		// 例：2000x1000 的图，宽限 500 时取 4，得到 500x250
		while ((maxWidth > 0 && w / sampleSize > maxWidth)
				|| (maxNumOfPixels > 0 && (long) (w / sampleSize) * (h / sampleSize) > maxNumOfPixels)) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		} catch (OutOfMemoryError e) {
			SLog.e("ImageDispose", "图片过大，内存不足");
			return null;
		}
	}
}
