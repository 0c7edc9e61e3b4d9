/*
 * Reuses the news list screen, but hides the header's flip-image area and reads the list's content
 * id from the first page division instead of the second.
 */
package com.selvozo.mgov.android.activity;

import android.os.Bundle;
import android.view.View;

import com.selvozo.mgov.android.R;

public class NewsListNoFlowActivity extends NewsListActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mListHeader.findViewById(R.id.filpImg).setVisibility(View.GONE);
	}

	@Override
	protected String getListContentId() {
		if (mPageItem.isSetDivs()) {
			int size = mPageItem.divs.size();
			if (size > 0) {
				if (mPageItem.divs.get(0).isSetContentId()) {
					return mPageItem.divs.get(0).getContentId();
				}
			}
		}
		// With no divisions, or no content id on the first, it falls back to mPreContentId.
		return mPreContentId;
	}
}
