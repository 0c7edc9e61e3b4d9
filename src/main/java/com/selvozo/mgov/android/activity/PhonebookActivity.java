package com.selvozo.mgov.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.adapter.LineAdapter;
import com.selvozo.mgov.android.libs.utils.NFTool;
import com.selvozo.mgov.android.searchcomponent.utils.SearchTools;
import com.selvozo.mgov.android.widget.AutoFontTextView;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.ContentItem;
import com.selvozo.mgov.base.app.thriftprovider.protocol.mgov.MenuItem;

import java.util.Iterator;

public class PhonebookActivity extends ListSingleLineActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		this.setContentView(R.layout.phonebook);
	}

	@Override
	protected void onRefresh() {
		mPDialog.show();
	}

	@Override
	protected void onBottomBarButtonClick(String contentId) {
		onContentClick(contentId);
	}

	@Override
	protected void initListItemClickListener() {
		mListViewMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ContentItem contentItem = getContentAt(position);

				/* 拨打第一个 tel:// 功能项中的号码 */
				if (contentItem.isSetFunctions()) {
					MenuItem function;
					for (Iterator<MenuItem> iterator = contentItem
							.getFunctions().iterator(); iterator.hasNext();) {
						function = iterator.next();
						if (function.isSetId() && function.getId().startsWith("tel://")) {
							String phoneNum = "tel:"
									+ function.getId().substring("tel://".length());

							logD("拨打电话号码： " + phoneNum);

							// ACTION_CALL places the call directly instead of opening the dialer,
							// which requires the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse(phoneNum));
							startActivity(intent);
							return;
						}
					}
				}
			}
		});
	}

	@Override
	protected void initAdapter() {
		// An anonymous LineAdapter builds each phone row itself rather than using the base row
		// layout logic.
		mAdapterMain = new LineAdapter(this, R.layout.phone_content_list_item) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view;
				if (convertView == null) {
					LayoutInflater layoutInflater = LayoutInflater
							.from(this.context);
					view = layoutInflater.inflate(this.mListItemLayoutId, null);
				} else {
					view = convertView;
					// The icons and map taps of the entry the row showed before are taken off.
					for (int id : new int[] { R.id.imageView1, R.id.imageView2 }) {
						ImageView icon = (ImageView) view.findViewById(id);
						icon.setImageDrawable(null);
						icon.setOnClickListener(null);
						icon.setClickable(false);
					}
				}

				// The third text view is filled from the item's publishTime field.
				final ContentItem contentItem = getContentAt(position);

				AutoFontTextView name = (AutoFontTextView) view
						.findViewById(R.id.textView1);
				name.setText(contentItem.title);
				name.setFontSize(mFontSize);

				AutoFontTextView address = (AutoFontTextView) view
						.findViewById(R.id.textView2);
				address.setText(contentItem.summary);
				address.setFontSize(mFontSize);

				AutoFontTextView phone = (AutoFontTextView) view
						.findViewById(R.id.textView3);
				phone.setText(contentItem.publishTime);
				phone.setFontSize(mFontSize);

				// Only the first two functions get icons. A bgImageId names a local drawable,
				// which is resolved by name.
				if (contentItem.isSetFunctions()
						&& contentItem.getFunctions().size() > 0) {
					final MenuItem firstFunction = contentItem.getFunctions().get(0);
					ImageView icon1 = (ImageView) view
							.findViewById(R.id.imageView1);
					if (firstFunction.isSetBgImageId()) {
						icon1.setImageResource(NFTool.getLocalImageIdByName(
								PhonebookActivity.this.getResources(),
								firstFunction.getBgImageId()));
					}
					if (firstFunction.isSetId() && firstFunction.getId().startsWith("cmd://map")) {
						setMapMenuItemListener(firstFunction, icon1);
					}

					if (contentItem.getFunctions().size() > 1) {
						final MenuItem secondFunction = contentItem.getFunctions().get(1);
						ImageView icon2 = (ImageView) view
								.findViewById(R.id.imageView2);
						if (secondFunction.isSetBgImageId()) {
							icon2.setImageResource(NFTool.getLocalImageIdByName(
									PhonebookActivity.this.getResources(),
									secondFunction.getBgImageId()));
						}

						if (secondFunction.isSetId() && secondFunction.getId().startsWith("cmd://map")) {
							setMapMenuItemListener(secondFunction, icon2);
						}
					}
				}
				return view;
			}

			private void setMapMenuItemListener(final MenuItem function, ImageView icon) {
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String cmd = function.getId();
						// cmd://map?lng=xxx&lat=xxx&title=xxx
						int start, end;
						String lng, lat, title;

						start = cmd.indexOf("lng=") + "lng=".length();
						end = cmd.indexOf("&", start);
						lng = cmd.substring(start, end);

						start = cmd.indexOf("lat=") + "lat=".length();
						end = cmd.indexOf("&", start);
						lat = cmd.substring(start, end);

						start = cmd.indexOf("title=") + "title=".length();
						end = cmd.length();
						title = cmd.substring(start, end);

						logD("显示地图：lat=" + lat + ",lng=" + lng + ",title=" + title);

						/* 地图启动 */
						SearchTools.showMapCenteredAt(PhonebookActivity.this,
								lat, lng, title);
					}
				});
			}
		};

		// The font size is applied to the adapter once, and each row passes it on to its text
		// views.
		mAdapterMain.setFontSize(mFontSize);
	}

	@Override
	protected void initPullToRefreshListeners() {
		// Setting the mode to DISABLED turns off pulling, so neither pull-down refresh nor pull-up
		// loading happens.
		mListViewMain.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	protected void onRefreshButtonClicked() {
		// Shows the progress dialog before the request so the user sees the reload running.
		mPDialog.show();
		// TASK_LIST_MAIN reloads the main list with the same content id.
		viewContentList(TASK_LIST_MAIN, this.getListContentId(), "");
	}
}
