/*
 * A demo screen with three buttons. One speaks a fixed text through the VoiceSynthesizerUtils
 * dialog, one opens the map through SearchTools, and the other builds 150 sample searchables and
 * opens the search box over them. The search reports back through OnSearchListener: onResult lists
 * the matching items with their matched ranges highlighted, and onError shows the message in
 * textView1.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvozo.mgov.android.searchcomponent.OnSearchListener;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;
import com.selvozo.mgov.android.searchcomponent.utils.Searchable;
import com.selvozo.mgov.android.searchcomponent.utils.VoiceSynthesizerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener,
		OnSearchListener {

	private ListView listView1;
	private TextView textView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		textView1 = (TextView) findViewById(R.id.textView1);
		listView1 = (ListView) findViewById(R.id.listView1);

		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_inner_search).setOnClickListener(this);
		findViewById(R.id.btn_jinganmap).setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_search) {

			VoiceSynthesizerUtils.synthesizerWithDialog(this,"安徽科大讯飞信息科技股份有限公司");			
			
		} else if(id == R.id.btn_jinganmap ) {
			SearchTools.showMapCenteredAtJingan(this);
		} else {
			// Handles btn_inner_search, and any other view that uses this listener.
			List<Searchable> innerSearchData = new ArrayList<Searchable>();

			// Each sample item supplies a random tail of one fixed text when it is searched.
			for (int i = 0; i < 150; i++) {
				Searchable searchData = new SearchableImpl(i);
				innerSearchData.add(searchData);
			}

			SearchTools.showSearchBox(v, this,
					innerSearchData, this,"",0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onResult(List<Searchable> data) {
		// Each result set gets a fresh adapter rather than updating the old one.
		listView1.setAdapter(new DataAdapter(data));
	}

	@Override
	public void onError(String errorMsg) {
		textView1.setText(errorMsg);
	}

	private class DataAdapter extends BaseAdapter {

		private List<Searchable> data;

		private DataAdapter(List<Searchable> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView == null) {
				tv = new TextView(MainActivity.this);
				convertView = tv;
			} else {
				tv = (TextView) convertView;
			}

			// The cast holds because the search is run only over SearchableImpl items built in
			// onClick.
			SearchableImpl searchable = (SearchableImpl) data.get(position);

			tv.setText(searchable.content, TextView.BufferType.SPANNABLE);
			// The SPANNABLE buffer type makes getText return a Spannable, so spans can be added to
			// the displayed text in place.
			Spannable WordtoSpan = (Spannable) tv.getText();

			// Each map holds "start" and "end" offsets into content; the span covers start up to
			// end, with end excluded, in opaque yellow.
			for (HashMap<String, Integer> indexMap : searchable.indexes) {
				int start = indexMap.get("start");
				int end = indexMap.get("end");

				WordtoSpan.setSpan(new BackgroundColorSpan(0xFFFFFF00), start,
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			return convertView;
		}
	}

	class SearchableImpl implements Searchable {

		public boolean resultFlag = false;
		/**
		 * Filled by the search through setSearchResultData; the adapter reads it to place the
		 * highlights.
		 */
		public List<HashMap<String, Integer>> indexes;
		public String content;
		int index;

		private SearchableImpl(int index) {
			super();
			this.index = index;
		}

		@Override
		public void setSearchResultFlag(boolean resultFlag) {
			this.resultFlag = resultFlag;
			System.out.println(this.resultFlag);
		}

		@Override
		public void setSearchResultData(List<HashMap<String, Integer>> indexes) {
			this.indexes = indexes;
			System.out.println(indexes.toString());
		}

		@Override
		public String getTextToSearch() {
			String str = "一些知名的上市公司，市民hello普遍注资对于各类企业的价值无甚了指针解。因为公开表中how仅需填写公司注册时出资资金、比例，而澳门are公司的注册资本与you内地不同，很多大公司注册时仅用数十万分清出资份额。因此公开表实际成了房产、车位等不动产数目的比较表。";
			// nextInt(length − 1) picks a start between 0 and length − 2, so at least the last two
			// characters remain. The text is saved in content so the adapter shows exactly the
			// text the indexes refer to; each call picks a new start.
			content = str.substring(new Random().nextInt(str.length()-1));
			
			return content;
		}

		public String getSearchData() {
			return "";
		}
	}

}
