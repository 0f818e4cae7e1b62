// Stand-in for the host app's log upload service: writes to logcat.
package com.sydator.tech.service;

import android.util.Log;

public class CustomLogService {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void exception(Throwable t) {
        Log.e("CustomLogService", String.valueOf(t.getMessage()), t);
    }
}
