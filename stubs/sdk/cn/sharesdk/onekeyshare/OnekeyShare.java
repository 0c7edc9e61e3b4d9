// Stand-in for ShareSDK's OnekeyShare. There is no sharing service here: the setters' values are
// kept, and show(context) lists the platforms and the custom entry. Choosing a platform builds its
// ShareParams from the kept title, text and image URL and runs the ShareContentCustomizeCallback with
// that Platform and those ShareParams. Unless silent, a dialog then shows the title and text to share:
// "分享" calls the PlatformActionListener's onComplete, "取消" its onCancel; silent, onComplete at once.
// Choosing the custom entry runs its click listener.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {
	private static final int ACTION_SHARE = 1;

	private final HashMap<String, Object> mValues = new HashMap<String, Object>();
	private PlatformActionListener mCallback;
	private ShareContentCustomizeCallback mCustomizeCallback;
	private String mCustomLabel;
	private View.OnClickListener mCustomListener;

	/**
	 * Only the title, text, image URL and silent values are read back here. The notification,
	 * title URL, image path, URL, file path, comment, site, venue values and the custom logo are
	 * stored but never used, whereas OnekeyShare passes them on to the platform's share.
	 */
	public void setNotification(int icon, String title) {
		mValues.put("notificationIcon", icon);
		mValues.put("notificationTitle", title);
	}

	public void setTitle(String title) {
		mValues.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		mValues.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		mValues.put("text", text);
	}

	public void setImagePath(String imagePath) {
		mValues.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		mValues.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		mValues.put("url", url);
	}

	public void setFilePath(String filePath) {
		mValues.put("filePath", filePath);
	}

	public void setComment(String comment) {
		mValues.put("comment", comment);
	}

	public void setSite(String site) {
		mValues.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		mValues.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		mValues.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		mValues.put("venueDescription", venueDescription);
	}

	public void setSilent(boolean silent) {
		mValues.put("silent", silent);
	}

	public void setCallback(PlatformActionListener callback) {
		mCallback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		mCustomizeCallback = callback;
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		mValues.put("customLogo", logo);
		mCustomLabel = label;
		mCustomListener = listener;
	}

	public void show(final Context context) {
		final Platform[] platforms = { new SinaWeibo(), new TencentWeibo(), new QZone(), new QQ(),
				new Wechat(), new WechatMoments(), new Email() };
		int count = platforms.length + (mCustomLabel == null ? 0 : 1);
		String[] labels = new String[count];
		for (int i = 0; i < platforms.length; i++) {
			labels[i] = platforms[i].getName();
		}
		if (mCustomLabel != null) {
			labels[platforms.length] = mCustomLabel;
		}
		new AlertDialog.Builder(context).setTitle("分享").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which < platforms.length) {
					share(context, platforms[which]);
				} else if (mCustomListener != null) {
					mCustomListener.onClick(((AlertDialog) dialog).getListView());
				}
			}
		}).show();
	}

	private void share(Context context, final Platform platform) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle((String) mValues.get("title"));
		params.setText((String) mValues.get("text"));
		params.setImageUrl((String) mValues.get("imageUrl"));
		if (mCustomizeCallback != null) {
			mCustomizeCallback.onShare(platform, params);
		}
		if (Boolean.TRUE.equals(mValues.get("silent"))) {
			complete(platform);
			return;
		}
		new AlertDialog.Builder(context).setTitle(params.getTitle()).setMessage(params.getText())
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						complete(platform);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mCallback != null) {
							mCallback.onCancel(platform, ACTION_SHARE);
						}
					}
				}).show();
	}

	/**
	 * The listener's onError is never called in this stub: a share can only complete or be
	 * cancelled.
	 */
	private void complete(Platform platform) {
		if (mCallback != null) {
			mCallback.onComplete(platform, ACTION_SHARE, new HashMap<String, Object>());
		}
	}
}
