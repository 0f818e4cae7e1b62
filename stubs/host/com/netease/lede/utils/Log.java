// Stand-in for the host app's log helper: error lines to logcat while enabled.
package com.netease.lede.utils;

public class Log {
    private static final String TAG = "lede";
    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Log.enabled = enabled;
    }

    public static void e(String msg) {
        if (enabled) {
            android.util.Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        if (enabled) {
            android.util.Log.e(TAG, msg, t);
        }
    }
}
