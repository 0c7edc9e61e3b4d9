/*
 * Shows post items as rows with a title, a date and the title of the item's first function, plus a
 * separate error row for the item whose id is "defaultContentErrorItem". The function text is
 * shown in the hot color when it equals nonFavString and in the nonhot color otherwise. Normal
 * rows reuse convertView and take the shared font size for the title, while error rows are
 * inflated anew on each call.
 */
package com.selvozo.mgov.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;

public class PostAdapter extends LineAdapter {

    /**
     * Shadows the context field of LineAdapter, which stays null because the base no-argument
     * constructor runs; all inflation here uses this field.
     */
    private Context context;

    public PostAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return mList.size();
    }

    public Object getItem(int position) {

        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ContentItem cacheData = mList.get(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        String nonFavString = "我要申请";
        View result = null;

        // The error item gets a freshly inflated error layout showing its title and detail
        // content; convertView is not used for it.
        if ("defaultContentErrorItem".equals(cacheData.getId())) {
            result = inflater.inflate(R.layout.error_item, null);
            TextView textViewTitle = (TextView) result
                    .findViewById(R.id.textViewTitle);
            textViewTitle.setText(cacheData.getTitle());
            TextView textViewDes = (TextView) result
                    .findViewById(R.id.textViewDes);
            textViewDes.setText(cacheData.getDetailContent());
        } else {
            if (convertView != null) {
                result = convertView;
            } else {
                result = inflater
                        .inflate(R.layout.post_content_list_item_normal, null);

            }
            // A null or empty function list or a missing textViewFun raises an exception, which is
            // logged with size and position; the row then shows no function, and title and date
            // are still set below.
            TextView textViewFun = (TextView) result
                    .findViewById(R.id.textViewFun);
            try {
                Resources resources = context.getResources();
                // Example: a first function titled exactly nonFavString shows that label in the
                // hot color, and a first function with any other title shows its own title in the
                // nonhot color.
                if (cacheData.getFunctions().get(0).getTitle()
                        .equals(nonFavString)) {
                    textViewFun.setText(nonFavString);

                    textViewFun.setTextColor(resources
                            .getColor(R.color.hot));
                } else {
                    textViewFun.setText(cacheData.getFunctions().get(0)
                            .getTitle());
                    textViewFun.setTextColor(resources
                            .getColor(R.color.nonhot));
                }

            } catch (NullPointerException | IndexOutOfBoundsException e) {
                SLog.d(this,"mList size = "+mList.size()+" position: "+position);
                e.printStackTrace();
                if (textViewFun != null) textViewFun.setText("");
            }
            // The title view is cast straight to AutoFontTextView, so the normal layout must
            // declare it as one.
            AutoFontTextView textViewTitle = (AutoFontTextView) result
                    .findViewById(R.id.textViewTitle);
            textViewTitle.setFontSize(mFontSize);
            TextView textViewDate = (TextView) result
                    .findViewById(R.id.textViewDate);

            textViewTitle.setText(cacheData.title);
            textViewDate.setText(cacheData.publishTime);
        }
        return result;

    }

	/**
	 * Same lookup as the base class; a position outside the list throws IndexOutOfBoundsException.
	 */
	public ContentItem getContentAt(int position) {
		return mList.get(position);
	}

}
