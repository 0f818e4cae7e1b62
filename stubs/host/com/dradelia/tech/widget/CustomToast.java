// Stand-in for the host app's toast helper: a short toast on the main thread; null or empty text shows nothing.
package com.dradelia.tech.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.plugin.match.context.AppContextHolder;

public class CustomToast {

    public static void show(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContextHolder.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
