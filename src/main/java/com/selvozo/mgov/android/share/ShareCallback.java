/*
 * Records a server access log entry each time a share finishes successfully on a ShareSDK
 * platform. onComplete maps the platform's name to a short sub-code, gets a logger from
 * AccessLogFactory bound to the stored context and a path ending in that code, and fires it.
 * Errors and cancellations log nothing.
 */
package com.selvozo.mgov.android.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvozo.mgov.android.nf.log.AccessLogFactory;
import com.selvozo.mgov.android.nf.log.AccessLoggable;

import java.util.HashMap;

public class ShareCallback implements PlatformActionListener {
    private Context context;

    public ShareCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        accessLog(platform, action, res);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }

    private void accessLog(Platform platform, int action, HashMap<String, Object> res) {
        String subCode = getSubCode(platform);
        // For a WechatMoments share, getSubCode returns weixpyq, so the logger is built for
        // /post/accesslog/share/weixpyq.
        AccessLoggable logger = AccessLogFactory.getLogger(this.context, "/post/accesslog/share/" + subCode, "");
        logger.accessLog();
    }

    private String getSubCode(Platform platform) {
        // Starting from sina means any platform not matched below is logged as a Sina Weibo share.
        // Calling equals on each constant means a null platform name also falls through to sina
        // instead of throwing.
        String subCode = "sina";
        String platformName = platform.getName();
        if (SinaWeibo.NAME.equals(platformName)) {
            subCode = "sina";
        } else if (QQ.NAME.equals(platformName)) {
            subCode = "qq";
        } else if (Wechat.NAME.equals(platformName)) {
            subCode = "weix";
        } else if (WechatMoments.NAME.equals(platformName)) {
            subCode = "weixpyq";
        } else if (QZone.NAME.equals(platformName)) {
            subCode = "qqkj";
        } else if (TencentWeibo.NAME.equals(platformName)) {
            subCode = "tengxwb";
        } else if (Email.NAME.equals(platformName)) {
            subCode = "youjian";
        }
        return subCode;
    }
}
