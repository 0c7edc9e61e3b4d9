/*
 * Shows a popup that highlights the current level in green and, on a click, resizes
 * NewsDetailWebActivity's web view through JavaScript. The constructor inflates the layout, makes
 * this object the click listener for all three labels and loads the saved level once.
 * showTextPopupMean toggles the popup's visibility, and onClick applies and saves a new level.
 * Levels are 2 big, 1 center and 0 small, with 1 as the default.
 */
package com.selvozo.mgov.android.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvozo.mgov.android.R;
import com.selvozo.mgov.android.activity.NewsDetailWebActivity;

/**
 * Popup with three font sizes for the news web view. The choice is kept in font_size and stored in
 * preferences under "fontsize", where the next page reads it.
 */
public class TextPopupMean implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    private TextView text_size_big;
    private TextView text_size_center;
    private TextView text_size_small;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private int font_size;
    private int colorwebview;

    public TextPopupMean(Context context) {

        this.context = context;
        preferences = context.getSharedPreferences("uiconfig", Context.MODE_PRIVATE);
        editor = preferences.edit();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.main2, null);

        text_size_big = (TextView) view.findViewById(R.id.text_size_big);
        text_size_center = (TextView) view
                .findViewById(R.id.text_size_center);
        text_size_small = (TextView) view.findViewById(R.id.text_size_small);

        // 显示界面字体大小 的监听
        text_size_big.setOnClickListener(this);
        text_size_center.setOnClickListener(this);
        text_size_small.setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置一个透明的背景，不然无法添加点击外部和点击返回键取消的功能
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // 获取存储的字体大小
        font_size = preferences.getInt("fontsize", 1);
    }

    // 在父布局底部水平居中显示popupwindow
    public void showTextPopupMean(View view) {

        // The highlight comes from font_size in memory, which onClick keeps current, so
        // preferences are not reread. Any value other than 2 or 1 highlights small.
        if (font_size == 2) {
            text_size_big.setTextColor(Color.GREEN);
            text_size_center.setTextColor(Color.WHITE);
            text_size_small.setTextColor(Color.WHITE);
        } else if (font_size == 1) {
            text_size_big.setTextColor(Color.WHITE);
            text_size_center.setTextColor(Color.GREEN);
            text_size_small.setTextColor(Color.WHITE);
        } else {
            text_size_big.setTextColor(Color.WHITE);
            text_size_small.setTextColor(Color.GREEN);
            text_size_center.setTextColor(Color.WHITE);
        }

        // Calling this while the popup is shown hides it, so one button can open and close it. The
        // colours are updated first either way.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The 150 and 100 px offsets are applied relative to the bottom-center position in the
            // window holding view.
            popupWindow.showAtLocation(view,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 150, 100);
        }
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs, and at most one id matches. The save below runs for every click,
        // storing the unchanged level if none matched.
        if (v.getId() == R.id.text_size_big) {

            NewsDetailWebActivity.mWebView
                    .loadUrl("javascript:changeContentFontSize('2')");
            font_size = 2;
            popupWindow.dismiss();

        }
        if (v.getId() == R.id.text_size_center) {

            NewsDetailWebActivity.mWebView
                    .loadUrl("javascript:changeContentFontSize('1')");
            font_size = 1;
            popupWindow.dismiss();

        }
        if (v.getId() == R.id.text_size_small) {

            NewsDetailWebActivity.mWebView
                    .loadUrl("javascript:changeContentFontSize('0')");
            font_size = 0;
            popupWindow.dismiss();

        }
        // The level is saved on every click, even when the current level is selected again.
        editor.putInt("fontsize", font_size);
        editor.commit();

    }
}
