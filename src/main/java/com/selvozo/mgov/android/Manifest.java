/*
 * Holds a permission name string constant for use in permission checks and requests.
 */
package com.selvozo.mgov.android;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
