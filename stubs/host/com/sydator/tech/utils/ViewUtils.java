// Stand-in for the host app's view tag helper: nothing reads the tag back, so it stores nothing.
package com.sydator.tech.utils;

import android.view.View;

public class ViewUtils {

    public static void setTag(View view, Class<?> key, Object value) {
    }
}
