package com.selvozo.mgov.android.pushcomponent;

public final class R {
    public static final class drawable {
        public static final int icon=0x7f020060;
        public static final int notification=0x7f0200c9;
    }
    public static final class id {
        public static final int btn_settings=0x7f07012d;
        public static final int button1=0x7f07012c;
    }
    public static final class layout {
        public static final int main=0x7f03003f;
    }
    public static final class raw {
        public static final int androidpn=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello=0x7f060001;
        public static final int settings=0x7f060002;
    }
}
