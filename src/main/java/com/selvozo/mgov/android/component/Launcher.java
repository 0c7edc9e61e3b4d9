/*
 * Starts the activity that matches a content id. formatContentId cuts the id down to a prefix,
 * which is looked up in CMD2ACTIVITY. The resulting intent brings an existing instance to the
 * front and carries the full id as the "contentId" extra. An unmapped id shows a toast and opens
 * ExampleActivity only in debug mode, and otherwise nothing happens. If the target is the caller's
 * own class, a DuplicateHandler is notified when one is set.
 */
package com.selvozo.mgov.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selvozo.mgov.android.activity.AddCategoryActivity;
import com.selvozo.mgov.android.activity.AppSqureActivity;
import com.selvozo.mgov.android.activity.ExampleActivity;
import com.selvozo.mgov.android.activity.ListSingleLineActivity;
import com.selvozo.mgov.android.activity.ListSingleLineWebActivity;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;
import com.selvozo.mgov.android.activity.NewsListActivity;
import com.selvozo.mgov.android.activity.NewsListNoFlowActivity;
import com.selvozo.mgov.android.activity.PhonebookActivity;
import com.selvozo.mgov.android.activity.PostCategoryActivity;
import com.selvozo.mgov.android.activity.PostListActivity;
import com.selvozo.mgov.android.activity.PostListWebActivity;
import com.selvozo.mgov.android.activity.TabDetailActivity;
import com.selvozo.mgov.android.activity.TabListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据ContentId, 启动相应的Activity，进入下一个界面.
 */
public class Launcher {
	/**
	 * Keys are the prefixes formatContentId returns. The form entries are loaded by class name, so
	 * a ClassNotFoundException skips the entries after the failing one, while the entries before
	 * it stay in the map.
	 */
	public static final Map<String, Class<?>> CMD2ACTIVITY = new HashMap<String, Class<?>>() {
		{
			put("/list/picnews", NewsListActivity.class);
			put("/list/summarynews", NewsListNoFlowActivity.class);
			put("/form/folderselect", AddCategoryActivity.class);
			put("/list/qiye", TabListActivity.class);
			// Reached only through the fourth-slash rule: "/list//qyml/a" cuts to "/list/" at the
			// third slash, but "/list//qyml" is mapped, so that longer prefix is used.
			put("/list//qyml", TabListActivity.class);
			put("/list/tabline", TabListActivity.class);
			put("/list/tabsummary", TabListActivity.class);
			put("/view/zwgk", PostCategoryActivity.class);
			put("/view/zhengwgk", PostCategoryActivity.class);
			put("/list/zhengwgk", PostListActivity.class);
			put("/view/web", NewsDetailWebActivity.class);
			put("/list/dizb", PhonebookActivity.class);
			put("/list/market", AppSqureActivity.class);
			put("/list/line", ListSingleLineActivity.class);
			put("/list/webzhengwgk", PostListWebActivity.class);
			put("/list/webviewAndTitleTimeList", PostListWebActivity.class);
			put("/list/grid", ListSingleLineActivity.class);
			put("/list/news", ListSingleLineActivity.class);
			put("/list/twopane", ListSingleLineActivity.class);
			put("/list/banshi", ListSingleLineActivity.class);
			put("/list/std", ListSingleLineActivity.class);
			put("/list/shimin", ListSingleLineWebActivity.class);
			// Catches ids with an empty second segment, e.g. "/list//x/y" cuts to "/list/" because
			// "/list//x" is not mapped.
			put("/list/", ListSingleLineActivity.class);
			put("/view/tabweb", TabDetailActivity.class);
			put("/result/web", NewsDetailWebActivity.class);
			try {
				put("/form/hudcx",
						Class
								.forName("com.selvozo.mgov.android.jinganmain.InteractActivity"));
				put("/form/zaixzx",
						Class
								.forName("com.selvozo.mgov.android.jinganmain.MainActivity"));
				put("/form/yisqgk",
						Class
								.forName("com.selvozo.mgov.android.jinganmain.ActivityApply"));
				put("/form/zaixxf",
						Class
								.forName("com.selvozo.mgov.android.jinganmain.LetterActivity"));
				put("/form/subscribe",
						Class
								.forName("com.selvozo.mgov.android.jinganmain.ActivityTitle"));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Public and mutable. While true, unmapped or null ids show a toast, and unmapped ids also
	 * open ExampleActivity.
	 */
	public static boolean mDebugMode = true;
	private Activity mActivityCaller; // 调用者

	public Launcher(Activity activityCaller) {
		mActivityCaller = activityCaller;
	}

	public interface DuplicateHandler {
		/**
		 * 如果从本应用的某一层启动本身, 则回调这个函数.
		 * 
		 * @param contentId
		 *            启动的本身的contentId
		 */
		public int onSelfCalled(String contentId);
	}

	/**
	 * Notified when the resolved class equals the caller's class; while null, that check is
	 * skipped.
	 */
	private DuplicateHandler mDuplicateHandler;

	/**
	 * 截取第3个'/'之前的部分, 如 /form/cl/normal 得到 /form/cl; 不足3个'/'时返回空串;
	 * 截到第4个'/'之前的部分有映射时取该部分, 如 /list//qyml/a 得到 /list//qyml
	 */
	private static String formatContentId(String contentId) {
		// Counts slashes from the start. With fewer than three, as in "/list/news", the result is
		// "", which has no mapping, so the lookup gives null.
		final int length = contentId.length();
		for (int i = 0, count = 0; i < length; i++) {
			if (contentId.charAt(i) == '/') {
				count++;
				if (count == 3) {
					final int next = contentId.indexOf('/', i + 1);
					// indexOf returns -1 when there is no fourth slash, and then the cut at the
					// third slash is used.
					if (next > 0 && CMD2ACTIVITY.containsKey(contentId.substring(0, next))) {
						return contentId.substring(0, next);
					}
					return contentId.substring(0, i);
				}
			}
		}
		return "";
	}

	public void startActivityByContentId(String contentId) {
		// -1 selects a plain startActivity with no result.
		startActivityByContentId(contentId, -1);
	}

	public void startActivityByContentId(String contentId, int requestCode) {
		System.out.println("Launcher尝试解析: " + contentId + " 调用者是: "
				+ String.valueOf(mActivityCaller.getClass()));
		// Checked here because formatContentId cannot take null; outside debug mode a null id does
		// nothing.
		if (contentId == null) {
			if (mDebugMode) {
				final String err = "Launcher contentId为null";
				Toast.makeText(mActivityCaller, err, Toast.LENGTH_SHORT).show();
				System.err.println(err);
			}
		} else {
			final Intent it = getIntentByContentId(contentId);
			// No mapping for the prefix.
			if (it == null) {
				if (mDebugMode) {
					final String err = "Launcher 未处理的contentId: " + contentId
							+ " ，调试模式将启动ExampleActivity";
					Toast.makeText(mActivityCaller, err, Toast.LENGTH_LONG)
							.show();
					System.err.println(err);

					final Intent exampleIntent = new Intent(mActivityCaller,
							ExampleActivity.class);
					final Bundle exampleBundle = new Bundle();
					exampleBundle.putString("contentId", contentId);
					exampleIntent.putExtras(exampleBundle);
					mActivityCaller.startActivity(exampleIntent);
				}
			} else {
				final Bundle bundle = new Bundle();
				bundle.putString("contentId", contentId);
				it.putExtras(bundle);
				// Any negative code starts without a result; zero or above uses
				// startActivityForResult.
				if (requestCode < 0) {
					mActivityCaller.startActivity(it);
				} else {
					mActivityCaller.startActivityForResult(it, requestCode);
				}
			}
		}
	}

	/**
	 * Returns null for an unmapped prefix. The handler's return value is ignored and the intent is
	 * still returned. Unlike the static variant, it adds no contentId extra;
	 * startActivityByContentId adds it.
	 */
	public Intent getIntentByContentId(String contentId) {
		final Class<?> cls = CMD2ACTIVITY.get(formatContentId(contentId));
		if (cls == null) {
			return null;
		}
		final Intent it = new Intent(mActivityCaller, cls);
		// 启动的是调用者本身
		if (cls == mActivityCaller.getClass() && mDuplicateHandler != null) {
			mDuplicateHandler.onSelfCalled(contentId);
		}
		// REORDER_TO_FRONT brings an existing instance of that activity in the task to the front
		// instead of stacking a new one.
		it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return it;
	}

	/**
	 * Usable from any Context without a Launcher, so there is no caller to compare and no
	 * DuplicateHandler check.
	 */
	public static Intent getIntentByContentId(Context context, String contentId) {
		// Like the instance method, this one returns null when the prefix has no mapping; unlike
		// it, it adds the contentId extra itself.
		final Class<?> cls = CMD2ACTIVITY.get(formatContentId(contentId));
		if (cls == null) {
			return null;
		}
		final Intent it = new Intent(context, cls);

		it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		final Bundle bundle = new Bundle();
		bundle.putString("contentId", contentId);
		it.putExtras(bundle);
		return it;
	}

}
