/*
 * Shows the sub-results of one search page as swipeable tabs. It reads a PageItem from the
 * launching intent and builds one tab per DivItem, using the div's title as the tab label and a
 * content fragment for the div's contentId. The pages go into a fragment adapter shown by the
 * ViewPager, and the TabPageIndicator mirrors the pages as tabs. The search button's click handler
 * does nothing.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class EntiretyNInnerResultActivity extends FragmentActivity implements
		View.OnClickListener {


	private TextView tv_title;
	private ImageButton ib_search;
	private ViewPager vp_content;
	private TabPageIndicator indicator;
	private EntiretyNInnerFragmentAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds the content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.entirety_and_inner_result_layout);
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		ib_search = (ImageButton) findViewById(R.id.ib_search);
		ib_search.setOnClickListener(this);
		
		// 搜索内容
		vp_content = (ViewPager) findViewById(R.id.vp_content);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		
		PageItem pageItem = (PageItem) getIntent().getSerializableExtra("pageItem");
		// A missing extra reads as 0; only mode 2 replaces the layout's own title text.
		if (getIntent().getIntExtra("currentSearchMode", 0) == 2) {
			tv_title.setText("栏目检索");
		}
		
		// Without a pageItem no adapter is set, so the pager and indicator stay empty.
		if (pageItem != null) {
			List<DivItem> divs = pageItem.divs;
			
			int size = divs.size();
			
			String[] titles = new String[size];
			Fragment[] frags = new Fragment[size];
			
			for (int i = 0; i < size; i++) {
				DivItem div = divs.get(i);
				titles[i] = div.divTitle;
				// The tab position i is passed as the fragment's id.
				frags[i] = EntiretyNInnerResultContentFragment.newInstance(div.getContentId(),i);
			}
			adapter = new EntiretyNInnerFragmentAdapter(getSupportFragmentManager());
			adapter.setTitles(titles);
			adapter.setFrags(frags);
			// Keeps up to three pages on each side alive, so their views are rebuilt less often;
			// each rebuild of a content fragment's view reloads its list from the first page.
			vp_content.setOffscreenPageLimit(3);
			vp_content.setAdapter(adapter);
			
			// The indicator reads its tab titles from the pager's adapter, so it is bound only
			// after setAdapter.
			indicator.setViewPager(vp_content);
			
			if (size == 0) {
				vp_content.setVisibility(View.GONE);
				indicator.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
	}

}
