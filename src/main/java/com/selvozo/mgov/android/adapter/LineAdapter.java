/*
 * Binds each ContentItem to a row inflated from the layout id given at construction, setting only
 * the title in the view with id textView1. A passed-in convertView is reused, and the shared font
 * size is applied when that view is an AutoFontTextView.
 */
package com.selvozo.mgov.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

public class LineAdapter extends AbsBaseAdapter {
	protected int mListItemLayoutId;
	protected Context context;
	/**
	 * Leaves context null and the layout id zero; the subclasses here inflate their own rows in
	 * their own getView.
	 */
	public LineAdapter() {
		super();
	}
	public LineAdapter(Context context, int listItemLayoutId) {
		super();
		this.context = context;
		this.mListItemLayoutId = listItemLayoutId;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentItem data = getContentAt(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(mListItemLayoutId, null);
		}
		 TextView textViewTitle = (TextView) convertView

         .findViewById(R.id.textView1);
		 // A layout without textView1 makes setText throw and a plain TextView fails the cast;
		 // both are logged, and in the latter case the title is already set.
		 try {
	           textViewTitle.setText(data.title);
	           try {
	               AutoFontTextView autoFontTextView = ((AutoFontTextView)textViewTitle);
	               autoFontTextView.setFontSize(mFontSize);
	           } catch (ClassCastException e) {
	               SLog.w(this,"只有在xml里使用AutoFontTextView才能达到更换字体的效果");
                e.printStackTrace();
            }
        } catch (NullPointerException e) {
            SLog.w(this,"使用LineAdapter的时候请注意layout里面的的文本框id必须是textView1");
            e.printStackTrace();
        }
		 return convertView;
	}

}
