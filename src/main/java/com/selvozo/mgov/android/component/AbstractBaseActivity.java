package com.selvozo.mgov.android.component;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.IndexActivity;
import com.selvozo.mgov.android.activity.ShowLogActivity;
import com.selvozo.mgov.android.libs.font.FontSize;
import com.selvozo.mgov.android.libs.gesture.GestureSlideExt;
import com.selvozo.mgov.android.libs.utils.DroidTool;
import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.libs.utils.SLog;
import com.selvozo.mgov.android.libs.utils.TextPopupMean;
import com.selvozo.mgov.android.model.PageData;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.nf.model.TaskError;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;
import com.selvozo.mgov.android.widget.LoadingProgressDialog;
import com.selvozo.mgov.android.widget.PopMenu;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.DivType;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MenuItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.PageItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 界面基类：加载PageItem，初始化标题栏、底部栏，并处理内容点击与页面跳转。
 */
public abstract class AbstractBaseActivity extends NFBaseActivity {
	/**
	 * Gates logD and the refresh log in onRefresh.
	 */
	public static final boolean _mDebugMode = true;
	/**
	 * Task id for this screen's own PageItem. Its success builds the bars, and its failure goes to
	 * onFailedQueryPageItem.
	 */
	protected static final int TASK_PAGEITEM = -1;
	/**
	 * Private task ids for the preload chain. Subclass task ids that match no case here are only
	 * logged by onTaskError and ignored by onTaskNormalComplete.
	 */
	private final int TASK_NEXT_PAGE_ITEM = -100;
	private final int TASK_NEXT_CONTENT_ITEM = -101;
	private final int TASK_NEXT_CONTENT_LIST = -102;

	/**
	 * Data handed over by the previous screen. When it is null the page queries everything itself,
	 * and viewContent and viewContentList skip the lookup in it.
	 */
	protected PageData mPageData;
	/**
	 * Set from mPageData or from a TASK_PAGEITEM result, and read by initTitleBar and
	 * initBottomBar.
	 */
	protected PageItem mPageItem;
	/**
	 * Content id this screen currently shows. onResume compares against it, search uses it as the
	 * category, and the bottom bar uses it to mark the selected button.
	 */
	protected String mPreContentId;

	/**
	 * Static, so every screen shares one value. refreshSharedPreferences reloads it in each
	 * onCreate.
	 */
	protected static FontSize mFontSize = FontSize.MEDIUM;

	/**
	 * Static value shared by all screens. onContentClick overwrites it only with a non-null
	 * argument, so a null argument leaves the earlier value in place.
	 */
	protected static String queryString;

	protected GestureDetector mGestureDetector;// 手势识别器

	/**
	 * Shown while a preload runs, and dismissed on completion or on a preload error.
	 */
	protected ProgressDialog mPDialog;
	/**
	 * Collects the preload results. It is non-null only while a preload is pending, and results
	 * that arrive while it is null are ignored.
	 */
	private PageData mNextPageData;
	/**
	 * Target id of the latest navigation click, read by startTargetActivity and by the no-argument
	 * queryPageItem.
	 */
	private String mNextActivityContentId;

	private PopMenu mDropDownMenu;
	private TextPopupMean textPopupMean;
	private TextView mDropdownTitle;

	private RelativeLayout mLayoutLoading;
	/**
	 * Maps content ids to Intents. It is built in the constructor so it exists before onCreate.
	 */
	protected Launcher mLauncher;

	public AbstractBaseActivity() {
		this.mLauncher = new Launcher(this);
	}

	/**
	 * Monitor is initialised before its first event is logged. The gesture detector must exist
	 * before dispatchTouchEvent receives any touch, because that method uses it without a null
	 * check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 启动本子系统
		initMonitor();

		Date nowtime = new Date();
		// The start timestamp is formatted as yyyy-MM-dd HH:mm:ss in the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(nowtime);
		Monitor.logEventStart(getClass().getSimpleName() + ".onCreate", time);

		super.onCreate(savedInstanceState);
		
		
		ShareSDK.initSDK(this);

		// 初始化“正在加载”对话框
		initProgressDialog();

		// 如果页面没有初始化PageItem，则查询
		initPageItemOrData();
		// 初始化手势识别器
		initGestureDirector();
		// 初始化SharedPreference文件
		initSharedPreferences();
	}

	private void initMonitor() {
		// 初始化Monitor子系统
		com.selvozo.mgov.android.monitor.Monitor.init(getApplication());
	}

	/**
	 * The handed-over path completes synchronously by calling onTaskNormalComplete itself, so the
	 * bars are built during onCreate. onPreQueryPageItem is skipped on that path, so no loading
	 * overlay is added, and closeLoadingPage later finds mLayoutLoading null and does nothing.
	 */
	private void initPageItemOrData() {
		mPageData = getPageDataFromBundle();
		if (mPageData == null) {
			onPreQueryPageItem();
			// 查询本页面的PageItem
			queryMyPageItem();
		} else {
			logD("从上个activity处取得了PageData");
			mPageItem = mPageData.pageItem;
			// 获取页面的id号
			mPreContentId = getContentIdFromBundle();
			onTaskNormalComplete(TASK_PAGEITEM, mPageItem);
		}
	}

	/**
	 * Records the id before the asynchronous query so that onResume and the bottom bar can compare
	 * against it.
	 */
	private void queryMyPageItem() {
		mPreContentId = getContentIdFromBundle();
		queryPageItem(TASK_PAGEITEM, mPreContentId);
	}

	/**
	 * 如果Intent中的contentId与当前的不同，则丢弃现有数据并重新请求页面。
	 */
	@Override
	protected void onResume() {
		Monitor.logEventStart(getActivityName() + "_activity_activated");
		SLog.d(this, "调用了onResume");
		super.onResume();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String contentId = bundle.getString("contentId");
			SLog.d(this, "上次id: " + mPreContentId + " 这次id: " + contentId);
			if (contentId != null && !contentId.equals(mPreContentId)) {
				SLog.d(this, "需要刷新");
				mPreContentId = contentId;
				// With mPageData cleared, viewContent and viewContentList go to the query path
				// instead of returning stale handed-over data.
				mPageData = null;// 强制重新查询
				mPageItem = null;
				onRefresh();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Without this, getIntent in onResume would still return the old Intent and no refresh
		// would happen.
		setIntent(intent);
	}

	/**
	 * Re-queries under TASK_PAGEITEM, so the result rebuilds both bars. onPreQueryPageItem is not
	 * called, so no overlay appears.
	 */
	protected void onRefresh() {
		if (_mDebugMode) {
			SLog.d(this, "重新请求: " + mPreContentId);
		}
		
		queryPageItem(mPreContentId);
	}
	
	protected void onRefreshButtonClicked(){
		queryPageItem(mPreContentId);
	}
	
	protected void toastQuickly(String msg) {
		Toast.makeText(AbstractBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 从本地寻找编写在pageItem标签中的图标id
	 * 
	 * @param iconId 图标名
	 * @return 本地图片资源id，找不到时为0
	 */
	protected int _TryGetLoadLocalImageId(String iconId) {
		int imgId = 0;
		if (iconId == null) {
			SLog.w(this, "这个对象的iconId是null");
			imgId = 0;
		} else {
			if (NFTool.isLocalImage(iconId)) {
				imgId = NFTool.getLocalImageIdByName(getResources(), iconId);
				if (imgId == 0) {
					SLog.w(this, "本地不存在图片资源: " + iconId);
				}
			} else {
				SLog.w(this, "这是一个远程图片: " + iconId);
			}
		}
		return imgId;
	}

	/**
	 * 初始化标题栏按钮,根据PageItem中定义的按钮,显示其按钮名,设置点击点击事件
	 */
	private void initTitleBar() {
		// 设置标题头
		mDropdownTitle = (TextView) findViewById(R.id.textViewTitle);
		if (mDropdownTitle == null) {
			SLog.e(this, "找不到标题栏控件，请检查是否<include layout=\"@layout/tittle_bar\"></include>");
		} else {
			// 如果PageItem无设置PageTitle，默认为空
			if (mPageItem.pageTitle == null) {
				mPageItem.pageTitle = "";
			}
			logD("设置页面标题: " + mPageItem.pageTitle);

			if (mPageItem.isSetPageTitle()) {
				if (!mPageItem.pageTitle.equals("")) {
					mDropdownTitle.setText(mPageItem.pageTitle + " ");
				} else {
					SLog.d(this, "隐藏标题");
					// An unset title and an empty title both hide the text and let the title image
					// take its place.
					_adjustTitleBar();
				}
			} else {
				SLog.d(this, "隐藏标题");
				_adjustTitleBar();
			}

			int iconId = 0;
			// 寻找pageIconId图标
			iconId = _TryGetLoadLocalImageId(mPageItem.pageIconId);

			ImageView imageViewTitle = (ImageView) findViewById(R.id.imageViewTitle);

			if (iconId > 0) {
				if (imageViewTitle != null) {
					imageViewTitle.setImageResource(iconId);
				} else {
					SLog.e(this, "找不到R.id.imageViewTitle，您忘记了 include tittle_bar.xml");
				}
			} else {
				imageViewTitle.setVisibility(View.GONE);
			}

			if (mPageItem.isSetTopBarMiddleMenus()) {
				final List<MenuItem> topBarMiddleMenus = mPageItem.getTopBarMiddleMenus();
				initDropdownMenu(topBarMiddleMenus);
			} else {
				// With no middle menus, the compound drawables are cleared, which removes the
				// dropdown arrow.
				mDropdownTitle.setCompoundDrawables(null, null, null, null);
			}

			if (mPageItem.isSetTopBarLeftButtons()) {
				// Only the first left button is used, and any further entries are ignored.
				MenuItem menuItemButton = mPageItem.topBarLeftButtons.get(0);
				// 寻找左一按钮
				ImageButton imageButton = (ImageButton) findViewById(R.id.button_l1);
				if (imageButton != null) {
					iconId = _TryGetLoadLocalImageId(menuItemButton.iconId);
					if (iconId > 0) {
						imageButton.setImageResource(iconId);
					} else {
						SLog.e(this, "在本地资源中找不到标题栏左一按钮图标: " + menuItemButton.iconId);
					}
					// The id is captured as a final local so the listener passes it to
					// onTitleBarButtonClick when the button is clicked.
					final String contentId = menuItemButton.getId();
					imageButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onTitleBarButtonClick(contentId);
						}

					});
				} else {
					SLog.e(this, "找不到R.id.button_l1，您忘记了 include tittle_bar.xml");
				}
			}

			if (mPageItem.isSetTopBarRightButtons()) {
				MenuItem menuItemButton = mPageItem.topBarRightButtons.get(0);
				// 寻找右一按钮
				ImageButton imageButton = (ImageButton) findViewById(R.id.button_r1);
				if (imageButton != null) {
					iconId = _TryGetLoadLocalImageId(menuItemButton.iconId);
					if (iconId > 0) {
						imageButton.setImageResource(iconId);
					} else {
						SLog.e(this, "在本地资源中找不到标题栏右一按钮图标: " + menuItemButton.iconId);
					}
					final String contentId = menuItemButton.getId();
					imageButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onTitleBarButtonClick(contentId);
						}

					});
				}

				// A second right button is filled only when the list has at least two entries, and
				// entries after the second are ignored. With one entry, r2 is hidden.
				if (mPageItem.topBarRightButtons.size() > 1) {
					menuItemButton = mPageItem.topBarRightButtons.get(1);
					// 寻找右二按钮
					ImageButton imageButton1 = (ImageButton) findViewById(R.id.button_r2);
					if (imageButton1 != null) {
						iconId = _TryGetLoadLocalImageId(menuItemButton.iconId);
						if (iconId > 0) {
							imageButton1.setImageResource(iconId);
						} else {
							SLog.e(this, "在本地资源中找不到标题栏右二按钮图标: " + menuItemButton.iconId);
						}
						final String contentId = menuItemButton.getId();
						imageButton1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								onTitleBarButtonClick(contentId);
							}

						});
					}
				} else {
					ImageButton imageButton1 = (ImageButton) findViewById(R.id.button_r2);
					if (imageButton1 != null) {
						imageButton1.setVisibility(View.GONE);
					}
				}
			} else { // 如果没有设置在 topBar 中显示的两个按钮
				ImageButton imageButton = (ImageButton) findViewById(R.id.button_r1);
				imageButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onTitleBarButtonClick("cmd://search");
					}

				});

				ImageButton imageButton1 = (ImageButton) findViewById(R.id.button_r2);
				imageButton1.setVisibility(View.GONE);
			}

			// These attach touch listeners rather than click listeners, so the flash effect and
			// the click handlers set above both work.
			setFlashEffectOnButton(R.id.button_r1);
			setFlashEffectOnButton(R.id.button_r2);
			try {
				// Looks for main_titlebar_layout first and falls back to title_bar. If neither
				// exists, the NullPointerException is caught and the long-press shortcut is simply
				// absent.
				View view = findViewById(R.id.main_titlebar_layout);
				if (view == null) {
					view = findViewById(R.id.title_bar);
				}
				view.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						_openLogViewActivity();
						// Returning false leaves the long click unconsumed.
						return false;
					}

				});
			} catch (NullPointerException e) {
				logD("id被改掉了");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 隐藏标题文字，让标题图片占满整个宽度
	 */
	private void _adjustTitleBar() {
		try {
			View viewTitleImage = findViewById(R.id.imageViewTitle);	//找到标题图片
			
			//设置其宽度为填满父布局
			ViewGroup.LayoutParams layoutParams = viewTitleImage.getLayoutParams(); 
			layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
			viewTitleImage.setLayoutParams(layoutParams); 

			findViewById(R.id.textViewTitle).setVisibility(View.GONE);	//不显示标题

		} catch (NullPointerException e) {
			SLog.d(this, "布局xml有问题");
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the buttons from scratch on each call, and removeAllViews keeps a refresh from
	 * duplicating them.
	 */
	private void initBottomBar() {
		LinearLayout layoutButtonsContainer = (LinearLayout) findViewById(R.id.bottombar_container);

		logD("bottombar:" + mPageItem.isSetBottomBarButtons());
		if (mPageItem.isSetBottomBarButtons()) {
			if (layoutButtonsContainer == null) {
				SLog.e(this, "找不到底部工具栏，您忘记了 <include layout=\"@layout/bottom_bar\"");
				return;
			} else {
				if (layoutButtonsContainer.getVisibility() != View.VISIBLE) {
					layoutButtonsContainer.setVisibility(View.VISIBLE);
				}
				layoutButtonsContainer.removeAllViews();
			}

			LayoutInflater layoutInflater = getLayoutInflater();

			int numberOfButtons = mPageItem.bottomBarButtons.size();
			// 根据按钮数来设置底部栏背景图片。
			layoutButtonsContainer.setBackgroundResource(getResources().getIdentifier("icon_button" + numberOfButtons, "drawable", "com.selvozo.mgov.android"));

			// Each entry becomes a text button when no local icon exists, otherwise an image
			// button. Both kinds send menuItem.getId() to onBottomBarButtonClick.
			for (int i = 0; i < numberOfButtons; i++) {
				final MenuItem menuItem = mPageItem.bottomBarButtons.get(i);
				int iconId = _TryGetLoadLocalImageId(menuItem.iconId);

				if (iconId == 0) {
					// 没有本地图标时显示文字按钮
					final TextView textViewButton = new TextView(this);
					textViewButton.setText(menuItem.getTitle());
					textViewButton.setTextColor(getResources().getColor(R.color.ui_normal_font_color));
					LinearLayout.LayoutParams layoutParams;
					// Equal weights of 1.0 split the bar evenly among the text buttons.
					layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
					layoutParams.gravity = Gravity.CENTER;
					layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
					textViewButton.setLayoutParams(layoutParams);
					textViewButton.setGravity(Gravity.CENTER);

					layoutButtonsContainer.addView(textViewButton);

					textViewButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBottomBarButtonClick(menuItem.getId());
						}

					});
					// The button for the current page gets the pressed background permanently
					// instead of the touch effect. mPreContentId must be non-null here.
					if (mPreContentId.equals(menuItem.getId())) {
						textViewButton.setBackgroundResource(R.drawable.icon_button_down);
					} else {
						_addSelectorEffectOnView(textViewButton);
					}
				} else {
					final ImageButton singleButtonView = (ImageButton) layoutInflater.inflate(R.layout.bottom_bar_item, layoutButtonsContainer, false);
					singleButtonView.setImageResource(iconId);
					// Each image button's view id equals its index in the list, from 0 to n-1.
					singleButtonView.setId(i);
					// Tints the background while pressed and clears the tint on release. Returning
					// false lets the click listener still receive the event.
					singleButtonView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							Drawable drawable = singleButtonView.getBackground();
							if (drawable != null) {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									drawable.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF0C1820));
									singleButtonView.invalidate();
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									drawable.clearColorFilter();
									singleButtonView.invalidate();
								}
							}
							return false;
						}

					});
					layoutButtonsContainer.addView(singleButtonView);
					singleButtonView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onBottomBarButtonClick(menuItem.getId());
						}

					});

				}
			}
		} else {
			if (layoutButtonsContainer != null) {
				SLog.d(this, "隐藏了bottombar_container");
				layoutButtonsContainer.setVisibility(View.GONE);
			} else {
				SLog.d(this, "找不到bottombar_container，页面可能显示空白的底部工具栏！");
			}
		}
	}

	/**
	 * 初始化标题栏 l1 和 r1之间的下拉列表
	 * 
	 * @param topBarMiddleMenus
	 */
	private void initDropdownMenu(final List<MenuItem> topBarMiddleMenus) {
		// Item i of the popup shows topBarMiddleMenus.get(i).getTitle(), and selecting it sends
		// that item's id to onContentClick, so the list order is the menu order.
		mDropDownMenu = new PopMenu(this);

		TextView dropDownTextView = (TextView) findViewById(R.id.textViewTitle);
		try {
			dropDownTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDropDownMenu.showAsDropDown(mDropdownTitle); // 显示为TextView的下拉式菜单

				}
			});
		} catch (NullPointerException e) {
			SLog.e(this, "没有 include tittle_bar.xml");
			e.printStackTrace();
		}

		// 以MenuItem的Title作为菜单项
		for (int i = 0, size = topBarMiddleMenus.size(); i < size; i++) {
			MenuItem m = topBarMiddleMenus.get(i);
			// 添加菜单项
			mDropDownMenu.addItem(m.getTitle());
		}

		// 设置弹出菜单的菜单项被选的处理
		mDropDownMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				// 内容点击监听
				onContentClick(topBarMiddleMenus.get(index).getId());
			}
		});

		// 设置弹出菜单打开/关闭的事件监听器
		mDropDownMenu.setOnStateChangeListener(new PopMenu.OnStateChangeListener() {
			@Override
			public void onStateChange(boolean isOpen) {
				if (isOpen) {
					mDropdownTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_close, 0);
				} else {
					mDropdownTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_dropdown_open, 0);
				}
			}
		});
	}

	@Override
	public void onTaskStart(int taskId) {
	}

	@Override
	public void onProgressUpdate(int taskId, int step, String msg) {
	}

	/**
	 * Preload failures close the dialog and toast the error name. A failure of this screen's own
	 * PageItem is left to onFailedQueryPageItem.
	 */
	@Override
	public void onTaskError(int taskId, TaskError e) {
		switch (taskId) {
		case TASK_NEXT_PAGE_ITEM:
		case TASK_NEXT_CONTENT_ITEM:
		case TASK_NEXT_CONTENT_LIST:
			if (mPDialog != null) {
				mPDialog.dismiss();
			}
			toastQuickly(e.getName());
			break;
		case TASK_PAGEITEM:
			onFailedQueryPageItem(e);
			break;
		default:
			SLog.e(this, "界面框架未处理的NF库请求失败：" + "[" + taskId + "]" + e.toString());
			break;
		}
	}

	/**
	 * 重写此方法，必须 super
	 */
	protected void onPreQueryPageItem() {
		showLoadingPage();
	}

	/**
	 * 重写此方法，必须 super
	 */
	protected void onPostQueryPageItem() {
		closeLoadingPage();
	}

	/**
	 * Pressing the dialog's button finishes the screen. No dialog is shown while finishing, and a
	 * BadTokenException from a window that is already gone is caught.
	 */
	protected void onFailedQueryPageItem(TaskError e) {
		SLog.e(this, e.toString());

		try {
			if (!isFinishing()) {
				new AlertDialog.Builder(AbstractBaseActivity.this).setTitle("页面加载失败")
						.setMessage(e.getName()).setIcon(android.R.drawable.ic_dialog_alert)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						})
						.show();
			}
		} catch (WindowManager.BadTokenException eBadToken) {
			logD("onFailedQueryPageItem 导致了 BadTokenException:");
			eBadToken.printStackTrace();
		}
	}

	/**
	 * Tints the button's image drawable rather than its background, and returns null when the id
	 * is not in the layout.
	 */
	protected ImageButton setFlashEffectOnButton(final int id) {
		final ImageButton button = (ImageButton) findViewById(id);
		if (button == null) {
			return null;
		}
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.getDrawable().setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0xFF0C1820));
					button.invalidate();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					button.getDrawable().clearColorFilter();
					button.invalidate();
				}
				return false;
			}
		});
		return button;
	}

	/**
	 * The highlight background is set on ACTION_DOWN, and any other action, including a move,
	 * removes it.
	 */
	private void _addSelectorEffectOnView(final View v) {
		v.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_button_background));
				} else {
					v.setBackgroundDrawable(null);
				}
				return false;
			}

		});
	}

	/**
	 * 点击ContentItem内容事件，若contentItem中有contentId则传值
	 * 
	 * @param contentItem
	 */
	protected void onContentClick(ContentItem contentItem) {
		try {
			onContentClick(contentItem.id);
		} catch (NullPointerException e) {
			logD("onContentClick 收到一个没有id的contentItem:");
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param contentId
	 */
	protected void onContentClick(String contentId) {
		onContentClick(contentId, null);
	}

	protected void onContentClick(String contentId, String queryString) {
		if (contentId == null) {
			logD("空的contentId");
		} else if (contentId.startsWith("cmd://")) {
			// 这里处理按钮中的指定内容点击
			if (contentId.equals("cmd://settings")) {
				try {
					// The settings screen is loaded by class name. If the class is absent, the
					// trace is printed and nothing opens.
					Class<?> c = Class.forName("com.selvozo.mgov.android.jinganmain.SystemSetActivity");
					Intent it = new Intent(this, c);
					startActivity(it);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				return;

			} else if (contentId.equals("cmd://refresh")) {
			    onRefreshButtonClicked();

			} else if (contentId.equals("cmd://search")) {
				try {
					if (!(this instanceof IndexActivity)) {
						logD("默认2：当前栏目搜索");
						// Other screens search within their own category, for example "category="
						// + mPreContentId with mode 2. The index screen searches with no filter
						// and mode 0.
						SearchTools.showSearchBox(getWindow().getDecorView(), this, "category=" + mPreContentId, 2);
					} else {
						SearchTools.showSearchBox(getWindow().getDecorView(), this, null, 0);
					}
				} catch (NullPointerException e) {
					logD("mPreContentId为null");
					e.printStackTrace();
				}
				return;
			} else if (contentId.equals("cmd://map")) {
				SearchTools.showMapCenteredAtJingan(this);
				return;
			} else if (contentId.equals("cmd://fontsize")) {
				if (textPopupMean == null) {
					textPopupMean = new TextPopupMean(this);
				}
				textPopupMean.showTextPopupMean(mDropdownTitle);
			} else if (contentId.equals("cmd://home")) {
				if (!(this instanceof IndexActivity)) {
					backToHomePage();
				}
				return;
			} else if (contentId.equals("cmd://exit")) {
				// Ends the app by killing its own process.
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			return;
		} else if (contentId.startsWith("tel://")) {
			String phoneNum = "tel:" + contentId.substring(6);

			logD("拨打电话号码： " + phoneNum);
			// ACTION_CALL starts the call directly rather than opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNum));
			startActivity(intent);
		} else {
			Monitor.logEventStart(getActivityName() + "_user_clicked", contentId);
			// Stored first, because both the preload chain and startTargetActivity read it.
			mNextActivityContentId = contentId;

			// Preloading finishes asynchronously through onTaskNormalComplete. The direct path
			// passes whatever mNextPageData holds, and when that is null the target screen queries
			// its own page.
			if (isNeedPreload(contentId)) {
				startQueryNextPageData();
			} else {
				startTargetActivity();
			}

			if (queryString != null) {
				AbstractBaseActivity.queryString = queryString;
			}
		}
	}

	private void initGestureDirector() {
		// Every recognised gesture is forwarded to OnGesture, which subclasses may override.
		mGestureDetector = new GestureSlideExt(this, new GestureSlideExt.OnGestureResult() {

			@Override
			public boolean onGestureResult(int direction, boolean sideDown) {
				return OnGesture(direction, sideDown);
			}

		}).Build();
	}

	protected boolean OnGesture(int direction, boolean sideDown) {
		switch (direction) {
		// Only GESTURE_LEFT_LONG with sideDown is handled. Everything else returns false.
		case GestureSlideExt.GESTURE_LEFT_LONG: {
			if (sideDown) {
				return onBack();
			}
			break;
		}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The default finishes the screen and reports the gesture as handled. Subclasses can override
	 * it to change back behaviour.
	 */
	protected boolean onBack() {
		finish();
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initProgressDialog() {
		mPDialog = new LoadingProgressDialog(this);
	}

	/**
	 * The overlay covers the whole screen on top of the existing content. Each call inflates a new
	 * overlay and keeps only the latest in the field.
	 */
	protected void showLoadingPage() {
		mLayoutLoading = (RelativeLayout) getLayoutInflater().inflate(R.layout.loading, null);
		addContentView(mLayoutLoading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	/**
	 * Does nothing when the overlay was never shown or is already detached.
	 */
	protected void closeLoadingPage() {
		if (mLayoutLoading != null) {
			ViewGroup vg = (ViewGroup) mLayoutLoading.getParent();
			if (vg != null) {
				vg.removeView(mLayoutLoading);
			}
		}
	}

	protected void logD(String msg) {
		if (_mDebugMode) {
			SLog.d(this, msg);
		}
	}
	
	protected void queryPageItem(String contentId) {
		queryPageItem(TASK_PAGEITEM, contentId);
	}

	/**
	 * When the handed-over data holds the list for this id and query string, it is delivered
	 * synchronously through onTaskNormalComplete. Otherwise, or when no data was handed over, the
	 * normal query runs.
	 */
	@Override
	protected void viewContentList(int taskId, String contentId, String query_string) {
		if (mPageData == null) {
			super.viewContentList(taskId, contentId, query_string);
		} else {
			logD("尝试中转器获取 contentId: " + contentId);
			ContentList contentList = mPageData.getContentList(contentId, query_string);
			if (contentList != null) {
				logD("成功从中转器中获取到contentList");
				onTaskNormalComplete(taskId, contentList);
			} else {
				logD("未从中转器中获取到contentList，准备查询");
				super.viewContentList(taskId, contentId, query_string);
			}
		}
	}

	@Override
	protected void viewContent(int taskId, String contentId) {
		if (mPageData == null) {
			super.viewContent(taskId, contentId);
		} else {
			ContentItem contentItem = mPageData.getContentItem(contentId);
			if (contentItem != null) {
				logD("成功从中转器中获取到contentItem");
				onTaskNormalComplete(taskId, contentItem);
			} else {
				logD("未从中转器中获取到contentItem，准备查询");
				super.viewContent(taskId, contentId);
			}
		}
	}

	private void backToHomePage() {
		DroidTool.backToHomeActivity(this, IndexActivity.class);
	}

	/**
	 * 隐藏功能:长按标题栏,在Monitor启用时打开log日志页面
	 */
	private void _openLogViewActivity() {
		if (Monitor.isEnabled()) {
			Intent intent = new Intent(AbstractBaseActivity.this, ShowLogActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * The stored int is used as a FontSize ordinal, with 1 as the default, so 0 selects
	 * values()[0]. A value outside the enum range throws ArrayIndexOutOfBoundsException.
	 */
	protected void refreshSharedPreferences() {
		mFontSize = FontSize.values()[this.getApplicationContext().getSharedPreferences("uiconfig",
				Context.MODE_PRIVATE).getInt("fontsize", 1)];
	}

	private void initSharedPreferences() {
		refreshSharedPreferences();
	}

	@Override
	protected void onDestroy() {
		// Stops ShareSDK, which onCreate started, before the base teardown runs.
		ShareSDK.stopSDK(this);
		
		super.onDestroy();

		Monitor.logEventEnd(getActivityName() + "_onDestroy");
	}

	/**
	 * Prefix for Monitor event names; for example, IndexActivity logs
	 * "IndexActivity_activity_activated".
	 */
	protected String getActivityName() {
		return getClass().getSimpleName();
	}

	/**
	 * Runs the first step of the chain: show the dialog, start an empty PageData for the target,
	 * and query its PageItem. The TASK_NEXT_PAGE_ITEM result then triggers queryContent.
	 */
	private void startQueryNextPageData() {
		mPDialog.show();

		mNextPageData = new PageData();
		mNextPageData.contentId = mNextActivityContentId;
		queryPageItem();
	}

	private void queryPageItem() {
		queryPageItem(TASK_NEXT_PAGE_ITEM, mNextActivityContentId);
	}

	/**
	 * Fetches content for the first div according to its type. A webview div with an "http" id
	 * gets a placeholder item instead of a query, so the caller's onNewData completes at once. Any
	 * other type queries a list with an empty query string.
	 */
	private void queryContent(DivItem divItem) {
		String contentId = mNextPageData.getContentId();
		// Falls back to the id from this screen's bundle when the pending PageData has no id.
		if (contentId == null) {
			contentId = getContentIdFromBundle();
			mNextPageData.setContentId(getContentIdFromBundle());
		}

		if (divItem.type == DivType.WEBVIEW_DIV) {
			if (divItem.isSetContentId() && divItem.getContentId().startsWith("http")) {
				ContentItem blankContentItem = new ContentItem();
				blankContentItem.setTitle("不应当使用此数据");
				mNextPageData.contentItem = blankContentItem;
			} else {
				SLog.d(this, "中转器准备查询 WEBVIEW_DIV");
				viewContent(TASK_NEXT_CONTENT_ITEM, contentId);
			}
		} else if (divItem.type == DivType.CONTENT_DIV) {
			SLog.d(this, "中转器准备查询 CONTENT_DIV");
			viewContent(TASK_NEXT_CONTENT_ITEM, contentId);
		} else {
			SLog.d(this, "中转器准备查询 LIST_DIV");
			viewContentList(TASK_NEXT_CONTENT_LIST, contentId, "");
		}
	}

	/**
	 * mNextPageData is cleared only after startTargetActivity, because that method puts it into
	 * the launch bundle.
	 */
	private void onDoneAllNextTask() {
		mPDialog.dismiss();
		startTargetActivity();
		mNextPageData = null;
	}

	/**
	 * Complete once the PageItem has arrived and either it has no divs or the content item or list
	 * is present. For example, a PageItem with two divs and only a content list counts as
	 * complete.
	 */
	private boolean checkComplete() {
		if (mNextPageData == null) {
			return false;
		} else if (mNextPageData.pageItem == null) {
			return false;
		} else if (mNextPageData.pageItem.getDivsSize() == 0) {
			// 主页面框没有内容直接跳转
			return true;
		} else if (mNextPageData.contentItem == null && mNextPageData.contentList == null) {
			return false;
		}
		return true;
	}

	private void onNewData() {
		if (checkComplete()) {
			onDoneAllNextTask();
		}
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object response) {
		// If viewContent answers from handed-over data, the nested call completes and clears
		// mNextPageData inside queryContent. The later onNewData then sees null and does not
		// launch a second time.
		switch (taskId) {
		case TASK_NEXT_PAGE_ITEM:
			PageItem pageItem = (PageItem) response;
			SLog.d(this, "中转器收到：" + pageItem.toString());
			Monitor.logEventEnd("queryPageItem", pageItem.isSetId() ? pageItem.getId() : "unknown");
			// Results that arrive after the chain has finished or was never started are dropped.
			if (mNextPageData != null) {
				mNextPageData.pageItem = pageItem;
				if (pageItem.getDivsSize() > 0) {
					queryContent(pageItem.getDivs().get(0));
				} else {
					// A page without divs, or with an empty list of them, gets an empty ContentItem.
					// checkComplete already counts such a page as complete, so the jump happens right
					// away.
					mNextPageData.contentItem = new ContentItem();
				}
				onNewData();
			}

			break;

		case TASK_NEXT_CONTENT_ITEM:
			ContentItem contentItem = (ContentItem) response;
			SLog.d(this, "中转器收到：" + contentItem.toString());
			if (mNextPageData != null) {
				Monitor.logEventEnd("viewContentItem", contentItem.isSetId() ? contentItem.getId() : "unknown");
				mNextPageData.contentItem = contentItem;
				onNewData();
			}

			break;

		case TASK_NEXT_CONTENT_LIST:
			ContentList contentItemList = (ContentList) response;
			SLog.d(this, "中转器收到：" + contentItemList.toString());
			if (mNextPageData != null) {
				mNextPageData.contentList = contentItemList;
				Monitor.logEventEnd("viewContentItemList", contentItemList.isSetId() ? contentItemList.getId() : "unknown");
				onNewData();
			}
			break;

		case TASK_PAGEITEM:
			mPageItem = (PageItem) response;
			SLog.d(this, "PageItem请求成功: " + mPageItem.toString());
			Monitor.logEventEnd("queryPageItem", mPageItem.isSetId() ? mPageItem.getId() : "unknown");
			// The bars are built before onPostQueryPageItem removes the loading overlay.
			initTitleBar();
			// 显示BottombBar
			initBottomBar();
			onPostQueryPageItem();
			break;
		}
	}

	/**
	 * An id without a mapped Intent only produces a toast. Otherwise the target receives both the
	 * content id and the PageData, which may be null, in its extras.
	 */
	private void startTargetActivity() {
		Intent it = mLauncher.getIntentByContentId(mNextActivityContentId);
		if (it == null) {
			String err = mNextActivityContentId + "未绑定Activity";
			logD(err);
			toastQuickly("该功能（或该内容）暂时未开放。[ECV01]");
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("contentId", mNextActivityContentId);
			bundle.putSerializable("pageData", mNextPageData);
			it.putExtras(bundle);

			startActivity(it);
			Monitor.logEventStart("animation");
		}
	}

	/**
	 * 是否对子页面进行预加载
	 * 
	 * @param contentId
	 * @return 是否开启预加载
	 */
	protected boolean isNeedPreload(String contentId) {
		// 对于静态子页面,不需要预加载
		return !contentId.startsWith("/form/");
	}

	protected abstract void onTitleBarButtonClick(String contentId);

	/**
	 * Receives the id of the bottom bar item that was tapped, from either a text or an image
	 * button.
	 */
	protected abstract void onBottomBarButtonClick(String contentId);

}
