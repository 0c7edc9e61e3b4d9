package com.selvozo.mgov.android.libs.utils;

import android.content.Context;

/**
 * 字体大小改变后刷新界面的扩展接口
 * 
 */
public interface TextDialogExtension {
    /**
     * Called after "fontsize" is committed. Implementations are created reflectively and need a
     * public no-arg constructor.
     */
    public void refreshActivity(Context context);
}
