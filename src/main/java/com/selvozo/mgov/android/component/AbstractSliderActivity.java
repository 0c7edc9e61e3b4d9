/*
 * Gives an activity a left drawer whose menu comes from a server page definition. After the base
 * page query finishes, initSlider requests the navimenu definition under TASK_LEFTMENU and wires
 * the title button to open or close the LeftSliderLayout. The reply fills a link list from
 * LINK_DIV entries and an expandable menu from LIST_DIV entries. Each menu group's items are
 * fetched under a task id encoded from its position, and onTaskNormalComplete writes the replies
 * back into the adapter. OnGesture and the touch-intercept callback share mShouldConsume to decide
 * when the closed drawer still takes touches.
 */
package com.selvozo.mgov.android.component;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.libs.gesture.GestureSlideExt;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.nf.cmd.QueryPageCommand;
import com.selvozo.mgov.android.widget.LeftSliderLayout;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 带左侧抽屉的能力
 */
public abstract class AbstractSliderActivity extends AbstractBaseActivity
		implements LeftSliderLayout.OnLeftSliderLayoutStateListener {
	/**
	 * Looked up in initSlider from R.id.main_slider_layout and null before that; OnGesture
	 * tolerates the null case.
	 */
	private LeftSliderLayout leftSliderLayout;
	/**
	 * Found only when the left-menu reply arrives; it stays null if the layout has no
	 * listViewLeftMenu.
	 */
	private ExpandableListView mExpandableListViewLeftMenu;
	// 用于左侧的抽屉
	private PageItem mPageItemLeftMenu;
	/**
	 * Static, so one adapter and its loaded submenus are shared by every slider activity. It is
	 * built only on the first left-menu reply and reused after that. It holds no activity: its rows
	 * are inflated with the context of the list showing them.
	 */
	private static MenuExpandableListAdapter mExpandableListAdapterLeftMenu;
	/**
	 * Submenu tasks are numbered below this value: group g uses -3 - g, so group 0 is -3 and group
	 * 96 is -99, the last one inside the (-100, -2) range that onTaskNormalComplete recognises.
	 */
	private static final int TASK_LEFTMENU = -2;

	/**
	 * When true, the slider intercepts touches even while closed. GESTURE_SIDE_LEFT_CLICK sets it;
	 * GESTURE_SIDE_UP and initSlider clear it.
	 */
	private boolean mShouldConsume;

	/**
	 * The base class runs first, so the slider is set up only once the page's own query has been
	 * handled.
	 */
	@Override
	protected void onPostQueryPageItem() {
		super.onPostQueryPageItem();
		initSlider();
	}

	/**
	 * Sends a PageDefine.queryPageDefine request for the fixed navimenu id; the reply comes back
	 * through onTaskNormalComplete with TASK_LEFTMENU, where the matching Monitor end event is
	 * logged.
	 */
	protected void queryLeftMenu() {
		String contentId = "/view/menu/app/navimenu";
		Monitor.logEventStart("queryPageItem", contentId);
		final QueryPageCommand<PageItem> qpc = new QueryPageCommand<PageItem>();
		qpc.setContentParams(contentId, "");
		qpc.setMethodName("PageDefine.queryPageDefine");
		qpc.excute(TASK_LEFTMENU, this, this, PageItem.class);
		SLog.d(this, "queryLeftMenu使用了" + contentId);
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		// The base class sees every task first, including submenu replies, before they are handled
		// here.
		super.onTaskNormalComplete(taskId, response);
		// 左菜单子项的任务id在 (-100, -2) 之间
		if (taskId < TASK_LEFTMENU && taskId > -100) {
			final ContentList cl = (ContentList) response;
			Monitor.logEventEnd("viewContentList(WithoutCache)",
					cl.isSetId() ? cl.getId() : "unknown");
			// Decoding reverses the encoding, e.g. task -5 gives -2 - 1 - (-5) = 2, so the reply
			// fills group 2; the list replaces whatever that group held before.
			final int groupPosition = _decodeLeftMenuTaskId(taskId);
			mExpandableListAdapterLeftMenu.addSubMenu(groupPosition,
					cl.getContentList());
			mExpandableListAdapterLeftMenu.notifyDataSetChanged();
			return;
		}
		switch (taskId) {
		case TASK_LEFTMENU:
			Monitor.logEventEnd("queryPageItem", "/view/menu/app/navimenu");
			// The page item is held only for the two init calls below, which both read it.
			mPageItemLeftMenu = (PageItem) response;
			SLog.d(this, mPageItemLeftMenu.toString());
			initLinkArea();
			initLeftMenu();
			// Cleared only after both init calls, since initLinkArea returns early and
			// initLeftMenu would fail if it were already null.
			mPageItemLeftMenu = null;
			break;
		}
	}

	private void initSlider() {
		// The request is sent before the views are looked up; its reply arrives later and looks
		// the menu views up itself.
		queryLeftMenu();
		leftSliderLayout = (LeftSliderLayout) findViewById(R.id.main_slider_layout);
		// If the slider layout is missing, or the title button lookup yields null, the
		// NullPointerException is logged and the activity runs without a working drawer.
		try {
			leftSliderLayout.setOnLeftSliderLayoutListener(this);
			setFlashEffectOnButton(R.id.button_l1).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onClickMenuButton();
						}
					});
		} catch (NullPointerException e) {
			SLog.e(this, "没有 include 标题栏");
			e.printStackTrace();
		}

		// Starts with the closed drawer letting touches through.
		mShouldConsume = false; // 默认允许滑动
	}

	/**
	 * Builds the shared adapter only on the first reply and then fetches every group's items at
	 * once; later activities reuse it and skip those fetches. Empty groups are fetched again when
	 * they are expanded.
	 */
	private void initLeftMenu() {
		mExpandableListViewLeftMenu = (ExpandableListView) findViewById(R.id.listViewLeftMenu);
		if (mExpandableListViewLeftMenu == null) {
			SLog.e(this, "找不到左菜单控件，左菜单将显示空白");
			return;
		}
		if (mExpandableListAdapterLeftMenu == null) {
			mExpandableListAdapterLeftMenu = new MenuExpandableListAdapter(
					mPageItemLeftMenu.divs);
			_queryDefaultMenuList(); // 查询默认展开的菜单项
		}
		mExpandableListViewLeftMenu
				.setAdapter(mExpandableListAdapterLeftMenu);
		mExpandableListViewLeftMenu
				.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					@Override
					public void onGroupExpand(int groupPosition) {
						if (mExpandableListAdapterLeftMenu
								.getChildrenCount(groupPosition) == 0) {
							viewContentList(
									_encodeLeftMenuTaskId(groupPosition),
									mExpandableListAdapterLeftMenu
											.getCategoryId(groupPosition), "");
						}
					}
				});
		mExpandableListViewLeftMenu
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						SLog.d(this, "点击了左菜单");
						onLeftMenuClick(mExpandableListAdapterLeftMenu
								.getMenuItemAt(groupPosition, childPosition)
								.getId());
						// True marks the click as handled, so the list does no default processing
						// for it.
						return true;
					}
				});
	}

	/**
	 * Fills the link area from the LINK_DIV entries of mPageItemLeftMenu, so it must run while
	 * that field is still set.
	 */
	private void initLinkArea() {
		ListView listViewLinkArea = (ListView) findViewById(R.id.listViewLinkArea);
		if (listViewLinkArea == null) {
			logD("找不到 listViewLinkArea");
			return;
		}
		if (mPageItemLeftMenu == null) {
			logD("mPageItemLeftMenu 为 null");
			return;
		}
		final LinkAreaAdaper linkAreaAdaper = new LinkAreaAdaper(
				mPageItemLeftMenu.divs);
		listViewLinkArea.setAdapter(linkAreaAdaper);
		listViewLinkArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onLeftMenuClick(linkAreaAdaper.getContentId(position));
			}
		});
	}

	/**
	 * -3 - groupPosition: group 0 gives -3, group 4 gives -7.
	 */
	private int _encodeLeftMenuTaskId(int groupPosition) {
		return TASK_LEFTMENU - 1 - groupPosition;
	}

	/**
	 * The same formula as encoding, so applying it to an encoded id gives back the group, e.g. -7
	 * gives 4.
	 */
	private int _decodeLeftMenuTaskId(int taskId) {
		return TASK_LEFTMENU - 1 - taskId;
	}

	private void _queryDefaultMenuList() {
		// One request per group, each under its own encoded task id, so replies can arrive in any
		// order and still reach the right group.
		for (int i = 0; i < mExpandableListAdapterLeftMenu.getGroupCount(); i++) {
			final String contentId =

			mExpandableListAdapterLeftMenu.getCategoryId(i);
			final int taskId = _encodeLeftMenuTaskId(i);

			final boolean disableWodeCache = false; // 此处设置true禁用“我的”缓存
			// With disableWodeCache false, every group goes through viewContentList; set to true,
			// only the "/list/menu/jingan/wode" group would bypass the cache.
			if (contentId.equals("/list/menu/jingan/wode")
					&& disableWodeCache) {
				viewContentListWithoutCache(taskId, contentId, "");
			} else {
				viewContentList(taskId, contentId, "");
			}
		}
	}

	/**
	 * Re-requests one group's items; the reply replaces that group's list through
	 * onTaskNormalComplete. Returns false for a position at or past the group count. The shared
	 * adapter must already exist.
	 */
	protected boolean requeryLeftMenuItemAt(int position) {
		if (position >= mExpandableListAdapterLeftMenu.getGroupCount()) {
			logD("刷新菜单:position越界");
			return false;
		}
		final String contentId =

		mExpandableListAdapterLeftMenu.getCategoryId(position);
		logD("刷新菜单:" + contentId);

		final int taskId = _encodeLeftMenuTaskId(position);
		final boolean disableWodeCache = false; // 此处设置true禁用“我的”缓存
		if (contentId.equals("/list/menu/jingan/wode")
				&& disableWodeCache) {
			viewContentListWithoutCache(taskId, contentId, "");
		} else {
			viewContentList(taskId, contentId, "");
		}
		return true;
	}

	/**
	 * 重载此方法以处理左侧抽屉菜单的点击
	 */
	protected void onLeftMenuClick(String contentId) {
		onContentClick(contentId);
	}

	/**
	 * Groups are the LIST_DIV entries in reply order; each group's children stay null, counting as
	 * zero, until addSubMenu stores its reply.
	 */
	private static class MenuExpandableListAdapter extends BaseExpandableListAdapter {
		private List<Category> mCategories = new ArrayList<Category>();

		// -----------data structure---------------
		private class Category {
			public String title;
			public String id;
			/**
			 * Null until the group's reply arrives.
			 */
			public List<ContentItem> menuItems;
		}

		// -----------adapter---------------
		private MenuExpandableListAdapter(List<DivItem> divItems) {
			for (DivItem d : divItems) {
				if (d.getType() == DivType.LIST_DIV) {
					Category c = new Category();
					c.title = d.getDivTitle();
					c.id = d.getContentId();
					mCategories.add(c);
				}
			}
		}

		@Override
		public int getGroupCount() {
			return mCategories.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return mCategories.get(groupPosition).menuItems == null ? 0
					: mCategories.get(groupPosition).menuItems.size();
		}

		public String getCategoryId(int groupPosition) {
			return mCategories.get(groupPosition).id;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mCategories.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Valid only for a loaded group with childPosition below getChildrenCount.
			return mCategories.get(groupPosition).menuItems.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Ids are plain positions, so the list is told they are not stable.
		 */
		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// A new row is inflated on each call, ignoring convertView, from the parent's context
			// so the static adapter keeps no reference to an activity.
			final RelativeLayout relativeLayout = getViewByResourceId(parent, R.layout.leftmenu_item);
			final TextView title = (TextView) relativeLayout
					.findViewById(R.id.textView1);
			title.setText(mCategories.get(groupPosition).title);
			return relativeLayout;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final RelativeLayout relativeLayout = getViewByResourceId(parent, R.layout.leftmenu_item_sub);
			final TextView title = (TextView) relativeLayout
					.findViewById(R.id.textView1);
			final ContentItem child = getMenuItemAt(groupPosition, childPosition);
			title.setText(child.getTitle());

			return relativeLayout;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private RelativeLayout getViewByResourceId(ViewGroup parent, int id) {
			return (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(id, null);
		}

		public ContentItem getMenuItemAt(int groupPosition, int childPosition) {
			return (ContentItem) getChild(groupPosition, childPosition);
		}

		public void addSubMenu(int groupPosition, List<ContentItem> contentList) {
			// Stores the reply's list itself and replaces any earlier one; callers must call
			// notifyDataSetChanged afterwards.
			mCategories.get(groupPosition).menuItems = contentList;
		}
	}

	@Override
	protected boolean OnGesture(int ges, boolean sideDown) {
		// Returning true without reaching super consumes the gesture; every case that breaks
		// passes it on to the base class.
		boolean result = true;
		switch (ges) {
		// GESTURE_LEFT_SHORT closes an open slider instead of passing on.
		case GestureSlideExt.GESTURE_LEFT_SHORT:
			// With the slider closed or not yet found, the gesture goes on to the base class.
			if (leftSliderLayout != null && leftSliderLayout.isOpen()) {
				leftSliderLayout.close();
				return result;
			}
			break;
		// GESTURE_SIDE_UP clears mShouldConsume, then is handled like GESTURE_LEFT_LONG.
		case GestureSlideExt.GESTURE_SIDE_UP:
			mShouldConsume = false;
			// fall through
		case GestureSlideExt.GESTURE_LEFT_LONG:
			// While the slider is open, these two stop here. A null layout is logged and the
			// gesture passes on.
			try {
				// A null layout throws here; it is logged and the gesture passes on.
				if (leftSliderLayout.isOpen()) {
					return result;
				}
			} catch (NullPointerException e) {
				SLog.w(this, "leftSliderLayout还未初始化");
			}
			break;
		case GestureSlideExt.GESTURE_SIDE_LEFT_CLICK:
			// From now on the closed slider intercepts touches, until a side-up gesture or
			// initSlider clears the flag.
			mShouldConsume = true;
			break;
		default:
			break;
		}
		result = super.OnGesture(ges, sideDown);
		return result;
	}

	/**
	 * Closes the slider when open and opens it otherwise.
	 */
	private void _openOrCloseSliderMenu() {
		if (leftSliderLayout.isOpen()) {
			leftSliderLayout.close();
		} else {
			leftSliderLayout.open();
		}
	}

	@Override
	public void OnLeftSliderLayoutStateChanged(boolean bIsOpen) {
	}

	@Override
	public boolean OnLeftSliderLayoutInterceptTouch(MotionEvent ev) {
		// Takes the touch while the drawer is open, or while a side left click has set
		// mShouldConsume.
		return leftSliderLayout.isOpen() || mShouldConsume;
	}

	/**
	 * Title-button handler: the same toggle, closing an open drawer and opening a closed one.
	 */
	private void onClickMenuButton() {
		if (leftSliderLayout.isOpen()) {
			leftSliderLayout.close();
		} else {
			leftSliderLayout.open();
		}
	}

	/**
	 * Flat list of the LINK_DIV entries; it is an inner class because it uses the activity's
	 * layout inflater.
	 */
	private class LinkAreaAdaper extends BaseAdapter {
		private List<Category> mCategories = new ArrayList<Category>();

		// -----------data structure---------------
		private class Category {
			public String title;
			public String contentId;
		}

		// -----------adapter---------------
		private LinkAreaAdaper(List<DivItem> divItems) {
			for (DivItem d : divItems) {
				if (d.getType() == DivType.LINK_DIV) {
					Category c = new Category();
					c.title = d.getDivTitle();
					c.contentId = d.getContentId();
					mCategories.add(c);
				}
			}
		}

		@Override
		public int getCount() {
			return mCategories.size();
		}

		@Override
		public Object getItem(int position) {
			return mCategories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when the list supplies one, so only the title text is reset.
			if (convertView == null) {
				convertView = getViewByResourceId(R.layout.leftmenu_linkarea_item);
			}
			final TextView textViewTitle = (TextView) convertView
					.findViewById(R.id.TextViewLinkAreaItem);
			final Category c = (Category) getItem(position);
			textViewTitle.setText(c.title);
			return convertView;
		}

		private RelativeLayout getViewByResourceId(int id) {
			return (RelativeLayout) getLayoutInflater().inflate(id, null);
		}

		/**
		 * Gives the clicked row's content id, which onLeftMenuClick receives.
		 */
		public String getContentId(int position) {
			return mCategories.get(position).contentId;
		}
	}
}
