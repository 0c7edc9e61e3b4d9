/*
 * Feeds an endlessly scrolling picture-news carousel. Callers fill mTitles and mBitmaps in
 * parallel, and getItem and getView fold every position back to a real index with position %
 * mBitmaps.size(), so with three pictures position 7 shows item 1. The index captured by each
 * row's click listener is that real index. onDestory recycles every bitmap and empties the list,
 * after which getCount reports 0 and the carousel shows nothing.
 */
package com.selvozo.mgov.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvozo.mgov.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片新闻轮播的适配器。mTitles 与 mBitmaps 按下标一一对应；位置无限循环，
 * 第 position 页显示第 position % 条，点击时回调的也是这个真实下标。
 */
public class ViewFlowAdapter extends BaseAdapter {
	/**
	 * Must hold at least as many entries as mBitmaps, because getView reads mTitles at the same
	 * folded index.
	 */
	public List<String> mTitles = new ArrayList<String>();
	public List<Bitmap> mBitmaps = new ArrayList<Bitmap>();

	private Context mContext;
	private onItemClickListener mOnItemClickListener;

	public ViewFlowAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// 有图片时可以无限翻动
		return mBitmaps.size() == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Only valid while mBitmaps is non-empty; in that case getCount returns 0, so the list
		// asks for no items.
		return mBitmaps.get(position % mBitmaps.size());
	}

	@Override
	public long getItemId(int position) {
		// Returns the raw position, so two pages showing the same picture still have different
		// ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.viewflow_image_item, null);
		}
		// Final so the click listener below reports the picture this row shows now; a new listener
		// is set on every bind because a recycled row may now show a different index.
		final int index = position % mBitmaps.size();
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		// 图片未到时不显示旧图
		imageView.setImageBitmap(mBitmaps.get(index));
		TextView textView = (TextView) convertView.findViewById(R.id.textViewPicnewsTitle);
		textView.setText(mTitles.get(index));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(index);
				}
			}
		});
		return convertView;
	}

	public void setOnItemClickListener(onItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * 回收全部图片
	 */
	public void onDestory() {
		for (Bitmap bitmap : mBitmaps) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		// Clearing the list makes getCount return 0, so no recycled bitmap is asked for again.
		mBitmaps.clear();
	}

	public interface onItemClickListener {
		/**
		 * @param position 条目在 mTitles/mBitmaps 中的下标
		 */
		public void onItemClick(int position);
	}
}
