package com.selvozo.mgov.android.activity;

/**
 * 不带分页（单行）基础页面（webView）
 */
public class ListSingleLineWebActivity extends ListSingleLineActivity {

}
