/*
 * Builds and shows a ShareSDK one-key share panel from a title, text, local image path, image URL
 * and page URL. It also adds an extra More entry that hands off to the system share chooser. Every
 * public share overload fills its missing arguments with empty strings and passes them to
 * oneKeyShare. oneKeyShare sets the common share fields, attaches ShareCallback so completed
 * shares are logged, and installs a per-platform callback that rewrites the text just before
 * sending. The More button's listener captures the content and image path so shareMore can build a
 * SEND intent from them.
 */
package com.selvozo.mgov.android.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;

public class ShareTools {
    public static void share(Context context, String shareContent) {
        oneKeyShare(context, "", shareContent, "", "", "");
    }

    public static void share(Context context, String shareContent, String pageUrl) {
        oneKeyShare(context, "", shareContent, "", "", pageUrl);
    }

    public static void share(Context context, String shareTitle, String shareContent, String pageUrl) {
        oneKeyShare(context, shareTitle, shareContent, "", "", pageUrl);
    }

    public static void share(Context context, String shareTitle, String shareContent, String imageUrl, String pageUrl) {
        oneKeyShare(context, shareTitle, shareContent, "", imageUrl, pageUrl);
    }

    public static void share(Context context, String shareTitle, String shareContent, String imagePath, String imageUrl, String pageUrl) {
        oneKeyShare(context, shareTitle, shareContent, imagePath, imageUrl, pageUrl);
    }

    private static void oneKeyShare(final Context context, String shareTitle, final String shareContent, final String imagePath, String imageUrl, String pageUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.jingan, "示例应用");
        oks.setTitle(TextUtils.isEmpty(shareTitle) ? "" : shareTitle);
        oks.setTitleUrl(TextUtils.isEmpty(pageUrl) ? "" : pageUrl);
        // A null content becomes empty before concatenation. With content "Hi" and page URL "u"
        // the text is "Hi详情：u"; with no page URL it is just "Hi".
        oks.setText(String.valueOf(shareContent == null ? "" : shareContent) + (TextUtils.isEmpty(pageUrl) ? "" : "详情：" + pageUrl));
        oks.setImagePath(TextUtils.isEmpty(imagePath) ? "" : imagePath);
        // Only the image URL gets a non-empty fallback, so the share parameters carry a picture
        // URL even when the caller gives none.
        oks.setImageUrl(TextUtils.isEmpty(imageUrl) ? "http://app.example/img/default.png" : imageUrl);
        oks.setUrl(TextUtils.isEmpty(pageUrl) ? "" : pageUrl);
        oks.setFilePath(TextUtils.isEmpty(imagePath) ? "" : imagePath);
        oks.setComment("分享");
        oks.setSite("示例应用");
        oks.setSiteUrl(TextUtils.isEmpty(pageUrl) ? "" : pageUrl);
        oks.setVenueName("示例应用");
        oks.setVenueDescription("示例应用");
        oks.setSilent(false);
        oks.setCallback(new ShareCallback(context));
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Runs for each platform just before sending. For Wechat, Wechat Moments, QQ,
                // Email and QZone, title and text stay null, so nothing below changes their text.
                if (platform.getName() != null) {
                    String title = null;
                    String text = null;
                    // Platforms other than these get the title prepended to the text
                    if (!(platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(QQ.NAME) || platform.getName().equals(Email.NAME) || platform.getName().equals(QZone.NAME))) {
                        text = paramsToShare.getText();
                        title = paramsToShare.getTitle();
                    }
                    // Blank strings count as absent, so a whitespace-only title adds no lone
                    // separator. With title "T" and text "Body" the text becomes "T。Body"; with
                    // title "T" and blank text it becomes "T。".
                    if (title != null && title.trim().length() == 0) {
                        title = null;
                    }
                    if (text != null && text.trim().length() == 0) {
                        text = null;
                    }
                    if (title != null) {
                        paramsToShare.setText(String.valueOf(title) + "。" + (text == null ? "" : text));
                    }
                    // Sina Weibo shares have their image URL cleared, including the default
                    // picture URL set above.
                    if (platform.getName().equals(SinaWeibo.NAME) && paramsToShare.getImageUrl() != null) {
                        paramsToShare.setImageUrl(null);
                    }
                }
            }
        });
        // Clicking the More entry runs shareMore with the original content and image path only;
        // the title and URLs are not passed on.
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.action_more_01);
        String label = "更多";
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTools.shareMore(context, shareContent, imagePath);
            }
        };
        oks.setCustomerLogo(logo, label, listener);
        oks.show(context);
    }

    private static void shareMore(Context context, String shareContent, String imagePath) {
        Intent intent = new Intent("android.intent.action.SEND");
        // A new task is needed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a share with an image path attaches the file; the others send the text alone.
        if (!TextUtils.isEmpty(imagePath)) {
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(imagePath)));
        }
        // Empty content falls back to the default_share_content string resource. The page URL is
        // not included in this intent.
        String text = TextUtils.isEmpty(shareContent) ? context.getString(R.string.default_share_content) : shareContent;
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.putExtra("android.intent.extra.SUBJECT", "分享");
        intent.setType(TextUtils.isEmpty(imagePath) ? "text/plain" : "image/*");
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
