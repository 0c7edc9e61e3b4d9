/*
 * Lists news items in one of three row forms: title, summary, date and picture; the same without
 * the picture; or title only. The style set with setStyle, plus whether an item has image ids,
 * gives the view type. getView inflates the matching layout once, stores its child views in a
 * holder kept as the view tag, and refills that holder when the view is recycled. Bitmaps given to
 * addImg are cached by image id, drawn when a picture row is bound, and recycled by onDestory.
 */
package com.selvozo.mgov.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class NewsAdapter extends LineAdapter {
	/**
	 * Shadows the context field of LineAdapter, which the no-argument super constructor leaves
	 * null; inflation uses this one.
	 */
	private Context context;
	// 按图片id存放图片
	private Map<String, Bitmap> mMapImgs;
	/**
	 * Holds a STYLE constant; any other value falls through to the base view type.
	 */
	private int mStyle;

	public NewsAdapter(Context context) {
		super();
		this.context = context;
		mMapImgs = new HashMap<String, Bitmap>();
		mStyle = STYLE_FULL;
	}

	/**
	 * Returns the bitmap previously cached under that id, or null; only rows bound after this call
	 * show the new picture.
	 */
	public Bitmap addImg(String imageId, Bitmap bitmap) {
		return mMapImgs.put(imageId, bitmap);
	}

	public static final int STYLE_FULL = 1;
	public static final int STYLE_SINGLE_TITLE = 2;

	public void setStyle(int style) {
		mStyle = style;
	}

	public static final int TYPE_FULL_IMAGE = 0;
	public static final int TYPE_FULL_NO_IMAGE = 1;
	public static final int TYPE_SINGLE = 2;

	/**
	 * Holders nest like the layouts, each fuller row adding views to the simpler one, so the
	 * fillViewHolder overloads chain from the most specific holder down to the title.
	 */
	class ViewHolderSingle {
		AutoFontTextView textViewTitle;
	}

	class ViewHolderFullNoImage extends ViewHolderSingle {
		AutoFontTextView textViewDes;
		TextView textViewDate;

		ViewHolderFullNoImage() {
			super();
		}
	}

	class ViewHolderFullImage extends ViewHolderFullNoImage {
		ImageView imageViewIcon;

		ViewHolderFullImage() {
			super();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderFullImage holderFullImage;
		ViewHolderFullNoImage holderFullNoImage;
		ViewHolderSingle holderSingle;

		// The type picks both the layout and the holder class; on reuse the tag is cast to that
		// class, which relies on the list returning only views of the same type.
		int itemType = getItemViewType(position);
		View ret = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			switch (itemType) {
			case TYPE_FULL_IMAGE:
				ret = inflater.inflate(
						R.layout.news_content_list_item_with_pic, null);
				holderFullImage = new ViewHolderFullImage();
				holderFullImage.imageViewIcon = (ImageView) ret
						.findViewById(R.id.imageViewIcon);
				holderFullImage.textViewTitle = (AutoFontTextView) ret
						.findViewById(R.id.textViewTitle);
				holderFullImage.textViewDes = (AutoFontTextView) ret
						.findViewById(R.id.textViewDes);
				holderFullImage.textViewDate = (TextView) ret
						.findViewById(R.id.textViewDate);
				ret.setTag(holderFullImage);

				fillViewHolder(position, holderFullImage);
				break;
			case TYPE_FULL_NO_IMAGE:
				ret = inflater
						.inflate(R.layout.news_content_list_item_no_pic, null);
				holderFullNoImage = new ViewHolderFullNoImage();
				holderFullNoImage.textViewTitle = (AutoFontTextView) ret
						.findViewById(R.id.textViewTitle);
				holderFullNoImage.textViewDes = (AutoFontTextView) ret
						.findViewById(R.id.textViewDes);
				holderFullNoImage.textViewDate = (TextView) ret
						.findViewById(R.id.textViewDate);
				ret.setTag(holderFullNoImage);

				fillViewHolder(position, holderFullNoImage);
				break;
			case TYPE_SINGLE:
				ret = inflater.inflate(
						R.layout.news_content_list_item_no_pic_single_title,
						null);
				holderSingle = new ViewHolderSingle();
				holderSingle.textViewTitle = (AutoFontTextView) ret
						.findViewById(R.id.textViewTitle);
				ret.setTag(holderSingle);

				fillViewHolder(position, holderSingle);
				break;
			// An unknown type leaves ret null, so null is returned.
			default:
				SLog.e(getClass().toString(), "无效视图type");
				SLog.e(getClass().toString(), "不应当执行到此处");
				break;
			}
		} else {
			boolean reuse = true;
			switch (itemType) {
			case TYPE_FULL_IMAGE:
				holderFullImage = (ViewHolderFullImage) convertView.getTag();
				fillViewHolder(position, holderFullImage);
				ret = convertView;
				break;
			case TYPE_FULL_NO_IMAGE:
				holderFullNoImage = (ViewHolderFullNoImage) convertView.getTag();
				fillViewHolder(position, holderFullNoImage);
				ret = convertView;
				break;
			case TYPE_SINGLE:
				holderSingle = (ViewHolderSingle) convertView.getTag();
				fillViewHolder(position, holderSingle);
				ret = convertView;
				break;
			default:
				reuse = false;
				break;
			}
			if (reuse == false) {
				SLog.e(getClass().toString(), "不应当执行到此处");
			}
		}

		return ret;
	}

	@Override
	public void onDestory() {
		// Recycles each cached bitmap that is not already recycled; the map keeps its entries.
		if (mMapImgs == null) {
			return;
		}
		Iterator<Entry<String, Bitmap>> itr = mMapImgs.entrySet().iterator();
		while (itr.hasNext()) {
			Entry<String, Bitmap> e = itr.next();
			Bitmap bitmap = e.getValue();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		super.onDestory();
	}

	@Override
	public int getItemViewType(int position) {
		switch (mStyle) {
		case STYLE_FULL:
			// Example: an item with two image ids gets TYPE_FULL_IMAGE (0), and one with none gets
			// TYPE_FULL_NO_IMAGE (1).
			ContentItem cacheData = getContentAt(position);
			return cacheData.getImageIdsSize() > 0 ? TYPE_FULL_IMAGE
					: TYPE_FULL_NO_IMAGE;
		case STYLE_SINGLE_TITLE:
			return TYPE_SINGLE;
		default:
			// BaseAdapter returns type 0 here, so an unknown style is bound as a picture row.
			return super.getItemViewType(position);
		}

	}

	@Override
	public int getViewTypeCount() {
		// One type per TYPE constant, values 0 to 2; the list keeps recycled rows apart by type.
		return 3;
	}

	private void fillViewHolder(int position, ViewHolderSingle holder) {
		ContentItem data = getContentAt(position);
		// Every row type sets the title and applies the current font size here.
		holder.textViewTitle.setText(data.title);
		holder.textViewTitle.setFontSize(mFontSize);
	}

	private void fillViewHolder(int position, ViewHolderFullNoImage holder) {
		fillViewHolder(position, (ViewHolderSingle) holder);
		ContentItem data = getContentAt(position);
		holder.textViewDes.setText(data.summary);
		holder.textViewDate.setText(data.publishTime);
		holder.textViewDes.setFontSize(mFontSize);

	}

	private void fillViewHolder(int position, ViewHolderFullImage holder) {
		fillViewHolder(position, (ViewHolderFullNoImage) holder);
		ContentItem data = getContentAt(position);
		// The raw first image id goes through NFTool.getImgId before lookup, so a picture shows
		// only when addImg was called with the converted id.
		String imageId = NFTool.getImgId(data.getImageIds().get(0));
		Bitmap bitmap = mMapImgs.get(imageId);
		// With no cached bitmap, the ImageView is emptied, not left with a reused row's picture.
		if (bitmap != null) {
			holder.imageViewIcon.setImageBitmap(bitmap);
		} else {
			holder.imageViewIcon.setImageDrawable(null);
		}
	}

}
