// Stand-in for the host app's click/dialog tracking hooks that its bytecode rewriter inserts: no tracking, dialogs shown and dismissed for real.
package com.netease.lede.bytecode.monitor;

import android.app.Dialog;
import android.view.View;

public class Monitor {

    /** False: the click is never swallowed. */
    public static boolean onViewClick(View view) {
        return false;
    }

    public static void onViewClickEnd(Object o) {
    }

    /** Replaced dialog.show() in the plug-in, so it must call it. */
    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    /** Replaced dialog.dismiss() in the plug-in, so it must call it. */
    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
