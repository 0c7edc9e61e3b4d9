/*
 * Builds the home screen, where four coloured buttons each load a menu list into a shared
 * container and a version check may offer an update. onCreate starts the push service and asks for
 * the current version when the network is up. The base class then queries the page:
 * onPreQueryPageItem covers the screen with a loading overlay, and onPostQueryPageItem removes it,
 * wires the buttons to the page's first four divs and loads the blue list. Every finished task
 * arrives in onTaskNormalComplete, which routes it by task id to a coloured layout or to the
 * update dialog.
 */
package com.selvozo.mgov.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.component.AbstractSliderActivity;
import com.selvozo.mgov.android.libs.gesture.ScreenUtil;
import com.selvozo.mgov.android.libs.utils.AlertSetNetDialogl;
import com.selvozo.mgov.android.libs.utils.CheckNetWork;
import com.selvozo.mgov.android.libs.utils.FileUtil;
import com.selvozo.mgov.android.libs.utils.UpdateService;
import com.selvozo.mgov.android.monitor.Monitor;
import com.selvozo.mgov.android.pushcomponent.utils.PushUtils;
import com.selvozo.mgov.android.searchcomponent.SearchApplication;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentList;

public class IndexActivity extends AbstractSliderActivity {
	/**
	 * Parallel to bundleTextViewIds: slot i pairs icon i with title i, so a bundle can show at
	 * most five items.
	 */
	private static int[] bundleImageViewIds = { R.id.imageViewIcon1,
			R.id.imageViewIcon2, R.id.imageViewIcon3, R.id.imageViewIcon4,
			R.id.imageViewIcon5 };

	private static int[] bundleTextViewIds = { R.id.textViewTitle1,
			R.id.textViewTitle2, R.id.textViewTitle3, R.id.textViewTitle4,
			R.id.textViewTitle5 };

	private RelativeLayout mContainer;
	private TableLayout mTableLayoutBundle;

	/**
	 * Task ids for the four bundles; onTaskNormalComplete uses them to pick the layout for a
	 * returned list.
	 */
	private static final int TASK_BUNDLE_BLUE = 2;
	private static final int TASK_BUNDLE_GREEN = 1;
	private static final int TASK_BUNDLE_RED = 3;
	private static final int TASK_BUNDLE_YELLOW = 0;

	/**
	 * Task id of the version check, kept apart from the bundle ids 0 to 3 so its ContentItem
	 * result is never cast to a ContentList.
	 */
	private static final int TASK_VERSION = 16;

	private RelativeLayout mLayoutLoading;

	private String summary;// 更新信息
	/**
	 * Read from the "push" preferences with a default of 1; only the value 1 lets the push dialog
	 * appear after the version check.
	 */
	private int pushNumber;
	private int mFlexibleMarginBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.index);
		super.onCreate(savedInstanceState);
		logD("首页onCreate");
		SharedPreferences prefs = getSharedPreferences("push", Context.MODE_PRIVATE);
		// A missing preference counts as 1, so the push service starts unless something has stored
		// another value.
		int pushState = prefs.getInt("pushState", 1);
		if (pushState == 1) {
			/**
			 * 开启推送服务
			 */
			startPushService();
		}
		pushNumber = prefs.getInt("pushNumber", 1);
		/**
		 * 检查更新
		 */
		if (CheckNetWork.isNetworkAvailable(this)) {
			String version = SearchApplication.version;
			// Bypasses the cache so the server compares against the running version; the result
			// returns as TASK_VERSION.
			viewContentWithoutCache(TASK_VERSION,
					TASK_VERSION_CONTENTID, "currentVersion=" + version);
		}

		ImageView imageViewTitle = (ImageView) findViewById(R.id.imageViewTitle);
		if (imageViewTitle != null) {
			imageViewTitle.setVisibility(View.VISIBLE);
		}
	}

	private static final String TASK_VERSION_CONTENTID = "/form/version/checkUpdate/jingan";

	/**
	 * 开启推送服务
	 */
	private void startPushService() {
		PushUtils.startService(this);
	}

	@Override
	protected void onTitleBarButtonClick(String buttonId) {
		if (buttonId.equals("cmd://search")) {
			try {
				// Anchored to the window: in touch mode no view may have the focus.
				SearchTools.showSearchBox(getWindow().getDecorView(), this, "category=" + mPreContentId, 0);
			} catch (NullPointerException e) {
				logD("mPreContentId为null");
				e.printStackTrace();
			}
		} else {
			this.onContentClick(buttonId);
		}
	}

	@Override
	protected void onBottomBarButtonClick(String buttonId) {
		this.onContentClick(buttonId);
	}

	@Override
	protected boolean onBack() {
		new AlertDialog.Builder(this)
				.setTitle("确认退出吗？")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								android.os.Process
										.killProcess(android.os.Process
												.myPid());
							}
						})
				.setNegativeButton("返回", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
		// Returns as soon as the dialog is shown; only "确定" ends the app, by killing its own
		// process, and "返回" just closes the dialog.
		return true;
	}

	@Override
	protected void onPreQueryPageItem() {
		mLayoutLoading = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.index_loading, null);
		// The overlay is inflated without a parent, so its views are reached through
		// mLayoutLoading rather than the activity.
		TextView textViewversion = (TextView) mLayoutLoading
				.findViewById(R.id.textViewVerson);
		textViewversion.setText("版本号：" + SearchApplication.version);
		// Added with MATCH_PARENT in both directions, so it covers the whole content until
		// onPostQueryPageItem removes it.
		addContentView(mLayoutLoading, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	

	@Override
	protected void onPostQueryPageItem() {
		// The loading overlay is removed only if it is still attached; after that the field is
		// null, as on a second load (cmd://refresh).
		ViewGroup parent = mLayoutLoading == null ? null : (ViewGroup) mLayoutLoading.getParent();
		if (parent != null) {
			parent.removeView(mLayoutLoading);
			mLayoutLoading = null;
			System.gc();
		}

		// initBundles must run first because removeBundle and showBundle use mContainer, and this
		// load's result calls showBundle.
		initBundles();
		// The blue bundle, from div 2, is shown first; the page must have at least four divs, or
		// the indexes here and in initBundleListener fail.
		viewContentList(TASK_BUNDLE_BLUE, mPageItem.getDivs().get(2)
				.getContentId(), "");

		super.onPostQueryPageItem();
		initOther();
	}

	private void initBundles() {
		mContainer = (RelativeLayout) findViewById(R.id.index_container);
		initBundleListener();
	}

	private void initBundleListener() {
		// Divs map to buttons as 0 yellow, 1 green, 2 blue and 3 red.
		_initBundleListener(R.id.buttonBlue, TASK_BUNDLE_BLUE, mPageItem
				.getDivs().get(2).getContentId());
		_initBundleListener(R.id.buttonRed, TASK_BUNDLE_RED, mPageItem
				.getDivs().get(3).getContentId());
		_initBundleListener(R.id.buttonYellow, TASK_BUNDLE_YELLOW, mPageItem
				.getDivs().get(0).getContentId());
		_initBundleListener(R.id.buttonGreen, TASK_BUNDLE_GREEN, mPageItem
				.getDivs().get(1).getContentId());
	}

	private void _initBundleListener(int buttonId, final int taskId,
			final String contentId) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeBundle();
				// With flagWODECLOUD false the condition is always true, so every click loads
				// through viewContentList.
				boolean flagWODECLOUD =false;
				if (!contentId.startsWith("/list/menu/jingan/wode") || !flagWODECLOUD) {
					viewContentList(taskId, contentId, "mode=short");
				} else {
					viewContentListWithoutCache(taskId, contentId, "mode=short");
				}
			}
		});
	}

	private void showBundle(int layoutId, ContentList menu) {
		LayoutInflater inflater = this.getLayoutInflater();
		// The container is passed only for layout parameters; attachToRoot is false, and the view
		// is added after removeAllViews clears the old one.
		mTableLayoutBundle = (TableLayout) inflater.inflate(layoutId,
				mContainer, false);
		if (mContainer != null) {
			mContainer.removeAllViews();
			mContainer.addView(mTableLayoutBundle);
			// The cloud image is looked up in the activity's view tree, so its picture follows the
			// colour of the bundle just shown.
			ImageView imageViewClound = (ImageView) findViewById(R.id.imageViewClound);
			if (layoutId == R.layout.bundle_blue) {
				imageViewClound.setImageResource(R.drawable.cloud_b);
				_initBundleContent(R.color.bundle_blue, menu);
			} else if (layoutId == R.layout.bundle_red) {
				imageViewClound.setImageResource(R.drawable.cloud_r);
				_initBundleContent(R.color.bundle_red, menu);
			} else if (layoutId == R.layout.bundle_green) {
				imageViewClound.setImageResource(R.drawable.cloud_g);
				_initBundleContent(R.color.bundle_green, menu);
			} else if (layoutId == R.layout.bundle_yellow) {
				imageViewClound.setImageResource(R.drawable.cloud_y);
				_initBundleContent(R.color.bundle_yellow, menu);
			}
			// flexible
			_adjustMargin(mTableLayoutBundle);
		}
	}

	/**
	 * Scales each row's bottom margin by screen height against a 1280-pixel reference, using
	 * integer division. Example: a margin of 20 on a 1920-pixel screen gives 20*100*1920/1280/100
	 * = 30. The table is inflated fresh in each showBundle, so the scaling never compounds.
	 */
	private void _adjustMargin(TableLayout tableLayoutBundle) {
		int[] linearLayoutIds = new int[] {
		R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3,
				R.id.linearLayout4, R.id.linearLayout5 };
		for (int linearLayoutId : linearLayoutIds) {
			LinearLayout linearLayout = (LinearLayout) tableLayoutBundle
					.findViewById(linearLayoutId);
			// The result of findViewById is used without a null check, so every bundle layout must
			// hold all five linearLayout ids.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout
					.getLayoutParams();
			int curScreenHeightPixels = ScreenUtil.getScreenPix(this).heightPixels;
			if (layoutParams != null) {
				layoutParams.bottomMargin = layoutParams.bottomMargin * 100
						* curScreenHeightPixels / 1280 / 100;
			}
		}
	}

	/**
	 * The first loop fills slots 0 up to the smaller of the list size and 5, and the second hides
	 * the remaining ones. Example: 3 items fill slots 0 to 2 and hide 3 and 4; with 5 or more the
	 * second loop does not run.
	 */
	private void _initBundleContent(int colorId, ContentList menu) {
		int i = 0;
		int len = menu.getContentList().size();
		for (; i < len && i < 5; i++) {
			_initText(bundleTextViewIds[i], colorId, menu.getContentList()
					.get(i));
			_initIcon(bundleImageViewIds[i], menu.getContentList().get(i)
					.getIconId());
		}
		for (i = len; i < 5; i++) {
			ImageView imageViewIcon = (ImageView) findViewById(bundleImageViewIds[i]);
			imageViewIcon.setVisibility(View.GONE);
			TextView textViewTitle = (TextView) findViewById(bundleTextViewIds[i]);
			textViewTitle.setVisibility(View.GONE);
		}
	}

	private void _initIcon(int imageViewIconId, String iconId) {
		ImageView imageViewIcon = (ImageView) findViewById(imageViewIconId);
		int resId = _TryGetLoadLocalImageId(iconId);
		// Only a positive id counts as a local image. Otherwise the icon becomes INVISIBLE, not
		// GONE, so it keeps its space and the row alignment.
		if (resId > 0) {
			imageViewIcon.setImageResource(resId);
		} else {
			imageViewIcon.setVisibility(View.INVISIBLE);
		}
	}

	private void _initText(int textViewTitleId, int colorId,
			final ContentItem contentItem) {
		AutoFontTextView textViewTitle = (AutoFontTextView) findViewById(textViewTitleId);
		textViewTitle.setTextColor(getResources().getColor(colorId));
		textViewTitle.setText(contentItem.getTitle());
		// The folder-select item skips onContentClick and starts its activity directly through
		// mLauncher with argument 0.
		if (!contentItem.getId().equals("/form/folderselect/wode/folder")) {
			textViewTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onContentClick(contentItem.getId());
				}
			});
		} else {
			textViewTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mLauncher.startActivityByContentId(contentItem.getId(), 0);
				}
			});
		}
	}

	private void removeBundle() {
		// Guarded because no bundle exists until the first list arrives; mContainer is set in
		// initBundles before any button listener exists.
		if (mTableLayoutBundle != null) {
			mContainer.removeView(mTableLayoutBundle);
		}
	}

	@Override
	public void onTaskNormalComplete(int taskId, Object result) {
		ContentList menu = null;
		switch (taskId) {
		case TASK_BUNDLE_GREEN:
			menu = (ContentList) result;
			// Each bundle result ends a "viewContentList" timing event keyed by the list id, or
			// "unknown" if none is set; the yellow case logs none.
			Monitor
					.logEventEnd("viewContentList",
							menu.isSetId() ? menu.getId() : "unknown");
			showBundle(R.layout.bundle_green, menu);
			break;
		case TASK_BUNDLE_BLUE:
			menu = (ContentList) result;
			Monitor
					.logEventEnd("viewContentList",
							menu.isSetId() ? menu.getId() : "unknown");
			showBundle(R.layout.bundle_blue, menu);
			// Blue is the bundle loaded on page start, so its arrival also ends the
			// "activity_content_loaded" event.
			Monitor.logEventEnd("activity_content_loaded");
			break;
		case TASK_BUNDLE_YELLOW:
			menu = (ContentList) result;
			showBundle(R.layout.bundle_yellow, menu);
			break;
		case TASK_BUNDLE_RED:
			menu = (ContentList) result;
			Monitor
					.logEventEnd("viewContentList",
							menu.isSetId() ? menu.getId() : "unknown");
			showBundle(R.layout.bundle_red, menu);
			break;
		case TASK_VERSION:
			ContentItem ci = (ContentItem) result;
			// The id of the returned item is stored in FileUtil.locationURL, where other code can
			// read it.
			FileUtil.locationURL = ci.id;
			summary = ci.summary;
			// A non-empty summary shows the update dialog, and cancelling it may still show the
			// push dialog.
			if (summary != null && summary.length() > 0) {
				final Dialog dialog = new Dialog(this);
				View view = LayoutInflater.from(this).inflate(
						R.layout.activity_version_dialog, null);
				TextView textView = (TextView) view
						.findViewById(R.id.textversiondialog);
				textView.setText(summary);
				Button versionOk = (Button) view.findViewById(R.id.versionok);
				Button versionCancel = (Button) view
						.findViewById(R.id.versioncancle);

				versionOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(IndexActivity.this,
								UpdateService.class);
						intent.putExtra("app_name", getResources().getString(
								R.string.app_name));
						startService(intent);
						// Starts the update service with the app name, then opens the downloader
						// dialog before dismissing this one.
						AlertSetNetDialogl.DownLoaderDialog(IndexActivity.this);
						dialog.dismiss();

					}
				});
				versionCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (pushNumber == 1) {
							AlertSetNetDialogl.PushDialog(IndexActivity.this);
						}
						dialog.dismiss();
					}
				});
				dialog.setTitle("检测到最新版本:");
				dialog.setContentView(view);
				dialog.show();
			}
			// With no (or an empty) update summary the push dialog appears directly while pushNumber is 1.
			if((summary==null || summary.length()==0) && pushNumber==1){
				AlertSetNetDialogl.PushDialog(IndexActivity.this);
			}
			break;
		default:
			break;
		}
		// The base class receives every result, including ids not handled here.
		super.onTaskNormalComplete(taskId, result);
	}

	private void initOther() {
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked: any child activity returning RESULT_OK reloads the
		// "wode" list into the red bundle slot.
		switch (resultCode) {
		case RESULT_OK:
			viewContentList(TASK_BUNDLE_RED, "/list/menu/jingan/wode",
					"mode=short");
			break;
		default:
			break;
		}
	}

}
