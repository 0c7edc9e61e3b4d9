/*
 * Builds and shows a dialog with three font size choices (big, center, small) stored in the
 * "uiconfig" preferences as 2, 1 and 0. With dialogtype 1, a choice resizes
 * NewsDetailWebActivity's web view through JavaScript and is saved under "colorwebview". With
 * dialogtype 2, it is saved under "fontsize" and refreshActivity is called on a SystemSetActivity
 * instance created by reflection. All state lives in static fields that each TextSizeSet call
 * overwrites. Any exception during setup is printed and no dialog appears.
 */
package com.selvozo.mgov.android.libs.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;

/**
 * 文字大小调整适配
 * 
 */
public class TextDialog {
    /**
     * These static fields are reassigned on each call. Click listeners read them when clicked, not
     * when created, so they see the latest values.
     */
    private static Dialog dialog;
    private static TextView bigtext, center, smelltext;
    private static String url = "http://localhost";
    private static CookieSyncManager cookieSyncManager;
    private static CookieManager cookieManager;
    /**
     * Stored levels: 2 means big, 1 center, and anything else small.
     */
    private static int color = 0, colorwebview = 0;
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static TextDialogExtension dialogExtension;

    /**
     * width and heigth become the window's x and y offsets, not its size. Any dialogtype other
     * than 1 or 2 only highlights by fontsize and dismisses on click without saving.
     */
    public static void TextSizeSet(final Context context, final int width,
                                   final int heigth, final int dialogtype) {
        try {
            /* 这段是WebView的CookieSyncManager与CookieManager 初始化 */
            cookieSyncManager = CookieSyncManager.createInstance(context);
            // The instance is created here because the click handlers call
            // CookieSyncManager.getInstance, which needs an existing instance.
            cookieSyncManager.sync();
            cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true); // 启用新闻webview界面cookie

            /* 这段是新闻界面字体大小缓存设置 */
            preferences = context.getSharedPreferences("uiconfig", Context.MODE_PRIVATE); // 相同的缓存
            editor = preferences.edit();
            //利用反射区分哪个应用调用此类并执行不同的接口（与SystemSetActivity类实现其接口并写入改变字体后需要执行的动作）
            @SuppressWarnings("unchecked")
            Class<TextDialogExtension> cl = (Class<TextDialogExtension>) Class
                    .forName("com.selvozo.mgov.android.jinganmain.SystemSetActivity");
            // newInstance needs a public no-argument constructor. If loading or creating the class
            // fails, the catch stops the dialog from showing, even for dialogtype 1.
            dialogExtension = cl.newInstance();

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.activity_textsize_dialog, null);
            dialog = new Dialog(context, R.style.DialogTheme);

            // 控件初始化及字体颜色切换
            bigtext = (TextView) view.findViewById(R.id.bigtext1);
            center = (TextView) view.findViewById(R.id.centertext2);
            smelltext = (TextView) view.findViewById(R.id.smelltext3);

            // Both keys default to 0, so with nothing saved the small option is highlighted.
            colorwebview = preferences.getInt("colorwebview", 0); //webview缓存
            color = preferences.getInt("fontsize", 0); // 其他界面缓存
            if (dialogtype == 1) { // 调用自身
                if (colorwebview == 2) {
                    bigtext.setTextColor(Color.BLUE);
                } else if (colorwebview == 1) {
                    center.setTextColor(Color.BLUE);
                } else {
                    smelltext.setTextColor(Color.BLUE);
                }
            } else { // 其他界面调用
                if (color == 2) {
                    bigtext.setTextColor(Color.BLUE);
                } else if (color == 1) {
                    center.setTextColor(Color.BLUE);
                } else {
                    smelltext.setTextColor(Color.BLUE);
                }
            }

            bigtext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (dialogtype == 1) { //调用自身
                        // The loaded page must define changeContentFontSize; its argument uses the
                        // same 2/1/0 scale as the saved value.
                        NewsDetailWebActivity.mWebView.loadUrl("javascript:changeContentFontSize('2')"); // 实现css字体切换
                        CookieSyncManager.getInstance().sync();

                        editor.putInt("colorwebview", 2);
                        // commit writes synchronously, so the value is stored before the dialog
                        // closes.
                        editor.commit(); //子界面调用
                    }
                    if (dialogtype == 2) { // 用于其他界面的，如首页、导航栏目和“我”界面
                        editor.putInt("fontsize", 2);
                        editor.commit();
                        // The refresh runs after commit, so the refreshed screen can read the new
                        // fontsize.
                        dialogExtension.refreshActivity(context);
                    }
                    // The dialog closes on every click, whatever the dialogtype.
                    dialog.dismiss();
                }
            });

            // Same flow as the big option, with level 1.
            center.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (dialogtype == 1) { //调用自身
                        NewsDetailWebActivity.mWebView.loadUrl("javascript:changeContentFontSize('1')"); // 实现css字体切换
                        CookieSyncManager.getInstance().sync();
                        editor.putInt("colorwebview", 1);
                        editor.commit(); //子界面调用
                    }
                    if (dialogtype == 2) { // 用于其他界面的，如首页、导航栏目和“我”界面
                        editor.putInt("fontsize", 1);
                        editor.commit();
                        dialogExtension.refreshActivity(context);
                    }
                    dialog.dismiss();
                }
            });

            // Same flow as the big option, with level 0.
            smelltext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (dialogtype == 1) { //调用自身
                        NewsDetailWebActivity.mWebView.loadUrl("javascript:changeContentFontSize('0')"); // 实现css字体切换
                        CookieSyncManager.getInstance().sync();

                        editor.putInt("colorwebview", 0);
                        editor.commit();//子界面调用
                    }
                    if (dialogtype == 2) { // 用于其他界面的，如首页、导航栏目和“我”界面
                        editor.putInt("fontsize", 0);
                        editor.commit();
                        dialogExtension.refreshActivity(context);
                    }
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();

            // These offsets are relative to the window's gravity, which this code leaves at the
            // theme's default.
            layoutParams.x = width;
            layoutParams.y = heigth;

            window.setAttributes(layoutParams);
            dialog.setContentView(view);
            // Touching outside closes the dialog without saving anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
