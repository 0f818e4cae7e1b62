// Stand-in for the host app's static helpers: strings, numbers, resources, broadcasts and uri opening.
package com.sydator.tech.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;

import com.plugin.match.context.AppContextHolder;
import com.sydator.tech.service.UiBusService;

public class Tools {
    /** Scheme given to a bare route name such as "guess_pay", so that it has a host. */
    public static final String SCHEME = "app";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean notEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** 0 when it is not a number; a decimal part is dropped ("1234.0" gives 1234). */
    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean parseBoolean(String s) {
        return Boolean.parseBoolean(s);
    }

    public static int getPixelByDip(int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                Resources.getSystem().getDisplayMetrics()));
    }

    public static int getPixelBySp(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()));
    }

    /** Takes drawable ids and colour ids (a colour gives a ColorDrawable). */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** Formats only when there are arguments. */
    public static String getString(Context context, int id, Object... args) {
        if (args == null || args.length == 0) {
            return context.getString(id);
        }
        return context.getString(id, args);
    }

    /** A string of the plug-in's resources. */
    public static String getString(int id) {
        return getString(AppContextHolder.getInstance().getContext(), id);
    }

    /** Analytics event; not recorded here. */
    public static void addEvent(String id, String value) {
    }

    /** An in-process broadcast of the bare action, delivered on the main thread. */
    public static void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext())
                .sendBroadcast(new Intent(action));
    }

    public static void openUri(String uri) {
        openUri(uri, null);
    }

    /**
     * Hands the uri to the registered uri handlers; a bare name becomes app://name. A web url
     * that no handler takes goes to the system (a browser).
     */
    public static void openUri(String uri, Bundle extra) {
        if (isEmpty(uri)) {
            return;
        }
        Uri parsed = Uri.parse(uri.contains("://") ? uri : SCHEME + "://" + uri);
        if (UiBusService.dispatch(parsed, extra)) {
            return;
        }
        if ("http".equals(parsed.getScheme()) || "https".equals(parsed.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, parsed);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getInstance().getContext().startActivity(intent);
        }
    }

    /** A new Bundle: the uri's query parameters as decoded Strings, then every entry of extra. */
    public static Bundle getQueryParams(String uri, Bundle extra) {
        Bundle bundle = new Bundle();
        Uri parsed = Uri.parse(uri);
        for (String name : parsed.getQueryParameterNames()) {
            bundle.putString(name, parsed.getQueryParameter(name));
        }
        if (extra != null) {
            bundle.putAll(extra);
        }
        return bundle;
    }
}
