package com.selvozo.mgov.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
