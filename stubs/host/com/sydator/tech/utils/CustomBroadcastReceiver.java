// Stand-in for the host app's receiver base: registers on the same in-process bus as Tools.sendBroadcast.
package com.sydator.tech.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.plugin.match.context.AppContextHolder;

public abstract class CustomBroadcastReceiver extends BroadcastReceiver {
    protected IntentFilter filter = new IntentFilter();

    /** Subclasses add their actions to filter here. */
    protected void addFilter() {
    }

    public void register() {
        filter = new IntentFilter();
        addFilter();
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(this, filter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(this);
    }
}
