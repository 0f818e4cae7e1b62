// Stand-in for the host app's activity base: a support FragmentActivity with broadcast filters live from onCreate to onDestroy.
package com.sydator.tech.app.v7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;

import com.sydator.tech.content.BaseBroadcastFilter;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity extends FragmentActivity {
    protected IntentFilter filter = new IntentFilter();
    private final Map<String, BaseBroadcastFilter> filters = new HashMap<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            BaseBroadcastFilter broadcastFilter = filters.get(intent.getAction());
            if (broadcastFilter != null) {
                broadcastFilter.onReceiver(data);
            }
            BaseActivity.this.onReceive(intent.getAction(), data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFilter();
        addFilters();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /** Hook: add actions with addFilter(String, BaseBroadcastFilter). */
    protected void addFilters() {
    }

    protected void addFilter(String action, BaseBroadcastFilter broadcastFilter) {
        filters.put(action, broadcastFilter);
        filter.addAction(action);
    }

    /** Hook: add actions to filter; they arrive in onReceive(String, Bundle). */
    protected void addFilter() {
    }

    protected void onReceive(@NonNull String action, @NonNull Bundle data) {
    }

    /** An Animator to run on enter; this stand-in does not run it. */
    protected Object onCreateEnterAnimate() {
        return null;
    }

    /** An Animator to run on exit; this stand-in does not run it. */
    protected Object onCreateExitAnimate() {
        return null;
    }

    protected void adjustSoftInputModeResize(View root) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
