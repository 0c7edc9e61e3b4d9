/*
 * Shows one paged list of content items for a single contentId, and expands one row at a time to
 * show that item's summary. List pages (task 21) and single-item summaries (task 22) are requested
 * through QueryContentCommand, and both answer through the TaskCallBack methods, which tell them
 * apart by task id. A pull-up asks for the next page, and the rows it returns are appended to the
 * adapter's list. A tapped row either toggles a summary already held in summaryMap, or fetches the
 * summary and expands the row when it arrives. Each row's detail link starts an activity for
 * ACTION_PARSE_CONTENT, carrying the item id.
 */
package com.selvozo.mgov.android.searchcomponent.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvozo.mgov.android.nf.TaskCallBack;
import com.selvozo.mgov.android.nf.cmd.QueryContentCommand;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.nf.utils.LogUtils;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.searchcomponent.widget.PullToRefreshBase;
import com.selvozo.mgov.android.searchcomponent.widget.PullToRefreshListView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

import java.util.HashMap;
import java.util.List;

public class EntiretyNInnerResultContentFragment extends Fragment implements TaskCallBack, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
	/**
	 * The detail intent names only this action, so whichever activity declares a matching intent
	 * filter opens the content.
	 */
	private static final String ACTION_PARSE_CONTENT = "com.linrun.action.PARSE_CONTENT";

	/**
	 * Rows per page; page index p asks for rows starting at p × 8.
	 */
	private static final int PAGE_SIZE = 8;
	private int currentPageIndex = 0;
	/**
	 * Set from the pageCount of each list response; it stays 0 until the first page arrives.
	 */
	private int totalPageCount;

	private static final int TASK_CONTENT_LIST = 21;
	private static final int TASK_CONTENT_ITEM = 22;
	private PullToRefreshListView listView1;
	private ListView wrappedListView;
	private ContentListAdapter adapter;
	private int id;
	private String contentId;
	/**
	 * Keyed by row position as a string; it holds each row's list item, and a fetched summary item
	 * replaces the entry for the tapped row.
	 */
	private HashMap<String, ContentItem> summaryMap;
	private int clickedPosition = -1;
	private ProgressDialog pd;

	/**
	 * The arguments go into a Bundle so Android can restore them when it recreates the fragment.
	 */
	public static final Fragment newInstance(String contentId, int id) {
		EntiretyNInnerResultContentFragment f = new EntiretyNInnerResultContentFragment();
		Bundle b = new Bundle();
		b.putString("contentId", contentId);
		b.putInt("id", id);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.entirety_and_inner_result_content_layout, null);

		// Paging and summary state is reset each time the view is built, because the fragment can
		// outlive its view; every new view therefore starts again from page 0.
		currentPageIndex = 0;
		totalPageCount = 0;
		summaryMap = null;
		clickedPosition = -1;

		contentId = getArguments().getString("contentId");
		id = getArguments().getInt("id");

		listView1 = (PullToRefreshListView) view.findViewById(R.id.listView1);
		listView1.setMode(PullToRefreshBase.MODE_PULL_UP_TO_REFRESH);
		listView1.setOnRefreshListener(this);
		wrappedListView = listView1.getRefreshableView();
		wrappedListView.setOnItemClickListener(this);

		// The new adapter has no items and is not attached to the list until the first page
		// arrives.
		adapter = new ContentListAdapter();
		doViewContentList(contentId, 0);

		return view;
	}

	private void doViewContentList(String contentId, int currentPageIndex) {
		QueryContentCommand<ContentList> queryContentCmd = new QueryContentCommand<ContentList>();
		queryContentCmd.setMethodName("ContentView.viewContentList");

		// Example: page 2 gives startIdx=16&viewCount=8, and a contentId "x?a=1" becomes
		// "x?a=1&startIdx=16&viewCount=8".
		String pageParams = "startIdx=" + currentPageIndex * PAGE_SIZE + "&viewCount=" + PAGE_SIZE;
		queryContentCmd.setContentParams(
				contentId + (contentId.contains("?") ? "&" + pageParams : "?" + pageParams)
				,"");
		queryContentCmd.excute(TASK_CONTENT_LIST, getActivity(), this, ContentList.class);
	}
	

	@Override
	public void onCancel(int taskId) {
	}

	@Override
	public void onProgressUpdate(int taskId, int step, String msg) {
	}

	@Override
	public void onTaskError(int taskId, TaskError error) {

		// Only summary requests show the progress dialog, so only their errors need to hide it;
		// list errors leave the rows as they were, and a page that failed is asked for again by
		// the next pull.
		if (TASK_CONTENT_ITEM == taskId) {
			if (pd != null) {
				pd.hide();
			}
		} else if (TASK_CONTENT_LIST == taskId && currentPageIndex > 0) {
			currentPageIndex--;
		}
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object data) {
		switch (taskId) {
		// 解析内容列表
		case TASK_CONTENT_LIST:

			if (data != null) {

				ContentList contentList = (ContentList) data;

				totalPageCount = contentList.pageCount;

				LogUtils.v(this.getClass(), contentList.toString());

				List<ContentItem> items = contentList.getContentList();
				if (items != null) {
					if (adapter == null) {
						adapter = new ContentListAdapter();
						adapter.setItems(items);
						wrappedListView.setAdapter(adapter);
					} else {

						// The first page's list becomes the adapter's backing list and the adapter
						// is attached; later pages are appended to that same list.
						if (adapter.getItems() == null) {
							adapter.setItems(items);
							wrappedListView.setAdapter(adapter);
						} else {
							adapter.getItems().addAll(items);
						}
					}

					// 创建索引数据
					if (summaryMap == null) {
						summaryMap = new HashMap<String, ContentItem>();
					}
					// Every position is rewritten, not only the new rows, so a summary fetched
					// earlier for a row is replaced by that row's list item again.
					for (int i = 0; i < adapter.getItems().size(); i++) {
						ContentItem item = adapter.getItems().get(i);
						summaryMap.put(String.valueOf(i), item);
					}

					adapter.notifyDataSetChanged();

					// Items are non-null here, so an empty first page hides the list.
					if (adapter.getItems() == null || adapter.getItems().size() == 0) {
						listView1.setVisibility(View.GONE);
					} else {
						listView1.setVisibility(View.VISIBLE);
					}
				}
			}

			break;

		case TASK_CONTENT_ITEM:

			if (data != null) {

				if (pd != null) {
					pd.hide();
				}

				if (summaryMap == null) {
					summaryMap = new HashMap<String, ContentItem>();
				}
				
				ContentItem contentItem = (ContentItem) data;
				// The summary is stored under the last tapped row, then that row is expanded.
				summaryMap.put(String.valueOf(clickedPosition), contentItem);
				adapter.setShowIndex(clickedPosition);
				adapter.notifyDataSetChanged();
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onTaskStart(int taskId) {
		// Only summary requests show the dialog. It is created once and reused, and it can't be
		// cancelled, so it stays up until the request completes or fails.
		if (TASK_CONTENT_ITEM == taskId) {

			if (pd == null) {
				pd = new ProgressDialog(getActivity());
				pd.setMessage("正在为您努力加载……");
				pd.setCancelable(false);
			}

			pd.show();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (adapter == null) {
			return;
		}

		// Recorded before any request, because the summary response carries no position and is
		// stored under this value.
		clickedPosition = position;

		// When the row already has a non-empty summary, nothing is fetched: tapping the expanded
		// row collapses it, and tapping another row moves the single expansion there.
		if (summaryMap != null && summaryMap.containsKey(String.valueOf(position)) && !TextUtils.isEmpty(summaryMap.get(String.valueOf(position)).getSummary())) {
			if (adapter.getShowIndex() == position) {
				adapter.setShowIndex(-1);
			} else {
				adapter.setShowIndex(position);
			}
			adapter.notifyDataSetChanged();
		} else {
			ContentItem item = (ContentItem) parent.getAdapter().getItem(position);
			queryContentItem(item.getId());
		}
	}

	@Override
	public void onRefresh() {
		LogUtils.v(this.getClass(), "currentPage: " + currentPageIndex + "  @ " + this.toString());

		// Example: with totalPageCount 3, pages 0–2 exist and index 2 gives 2 ≥ 2, so the "no
		// more" toast shows; before any response, 0 ≥ -1 does the same.
		if (currentPageIndex >= totalPageCount - 1) {
			Toast.makeText(getActivity(), "没有更多内容", Toast.LENGTH_SHORT).show();
			listView1.onRefreshComplete();
		} else {
			currentPageIndex++;
			doViewContentList(contentId, currentPageIndex);
			// The pull indicator is ended right away; the new rows appear later, when
			// onTaskNormalComplete runs.
			listView1.onRefreshComplete();
		}
	}

	private void queryContentItem(String contentId) {
		QueryContentCommand<ContentItem> qcCmdContentItem = new QueryContentCommand<ContentItem>() {};
		qcCmdContentItem.setMethodName("ContentView.viewContent");
		// The second parameter asks the server for only the summary of this content id.
		qcCmdContentItem.setContentParams(contentId, "onlysummary=true");

		qcCmdContentItem.excute(TASK_CONTENT_ITEM, getActivity(), this, ContentItem.class);
	}

	private class ViewHolder {
		TextView tv_content_item;
		TextView tv_summary_content_item;
		LinearLayout ll_detail_block;
		TextView tv_view_detail;
		TextView tv_item_publish_time;
	}

	private class ContentListAdapter extends BaseAdapter {

		private List<ContentItem> items;

		public List<ContentItem> getItems() {
			return items;
		}

		private ContentListAdapter() {
		}

		private ContentListAdapter(List<ContentItem> items) {
			this.items = items;
		}

		public void setItems(List<ContentItem> items) {
			this.items = items;
		}

		/**
		 * -1 means no row is expanded; only one position can be expanded at a time.
		 */
		private int showIndex = -1;

		public void setShowIndex(int index) {
			this.showIndex = index;
		}

		public int getShowIndex() {
			return this.showIndex;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; clicks are resolved by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.entirety_and_inner_result_content_item, null);
				holder.tv_content_item = (TextView) convertView.findViewById(R.id.tv_content_item);
				holder.ll_detail_block = (LinearLayout) convertView.findViewById(R.id.ll_detail_block);
				holder.tv_summary_content_item = (TextView) convertView.findViewById(R.id.tv_summary_content_item);
				holder.tv_view_detail = (TextView) convertView.findViewById(R.id.tv_view_detail);
				holder.tv_item_publish_time = (TextView) convertView.findViewById(R.id.tv_item_publish_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final ContentItem item = items.get(position);
			holder.tv_content_item.setText(item.getTitle());
			// The summary view starts with the title, so a recycled view never shows another row's
			// summary; a non-null summary then replaces it only in the expanded row.
			holder.tv_summary_content_item.setText(item.getTitle());
			
			String publishTime = item.getPublishTime();
			if (TextUtils.isEmpty(publishTime)) {
				holder.tv_item_publish_time.setText("");
			} else {
				holder.tv_item_publish_time.setText(publishTime);
			}

			if (getShowIndex() == position) {
				holder.ll_detail_block.setVisibility(View.VISIBLE);
				// summaryMap is non-null here, because showIndex becomes a row position only after
				// the map exists: in onItemClick after the map check, or when a summary arrives.
				if (summaryMap.containsKey(String.valueOf(position))) {
					ContentItem contentItem = summaryMap.get(String.valueOf(position));
					if (contentItem != null) {
						String summary = contentItem.getSummary();
						if (summary != null) {
							holder.tv_summary_content_item.setText(summary);
						}
					}
				}
			} else {
				holder.ll_detail_block.setVisibility(View.GONE);
			}

			// A new listener is set on every bind so that the captured item matches the row this
			// recycled view now shows.
			holder.tv_view_detail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ACTION_PARSE_CONTENT);
					intent.putExtra("contentId", item.getId());

					startActivity(intent);
				}
			});

			return convertView;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed, not just hidden, so its window is removed before the activity
		// goes away.
		if (pd != null) {
			pd.dismiss();
		}
	}
}
