package com.selvozo.mgov.android.nf;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f02005c;
    }
    public static final class id {
        public static final int action_settings=0x7f07019a;
        public static final int button1=0x7f07012c;
        public static final int button2=0x7f07019e;
        public static final int textView1=0x7f0700bc;
    }
    public static final class layout {
        public static final int activity_main=0x7f030007;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f060003;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060004;
    }
    public static final class style {
        /** Base application theme.
         */
        public static final int AppBaseTheme=0x7f0c0005;
        /** Application theme.
         */
        public static final int AppTheme=0x7f0c0006;
    }
}
