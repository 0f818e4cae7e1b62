// Stand-in for the host app's fragment base: broadcast filters live while the view exists, and onFragmentStart when started and shown.
package com.sydator.tech.app.v7;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.sydator.tech.content.BaseBroadcastFilter;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    protected Activity activity;
    protected IntentFilter filter = new IntentFilter();
    private final Map<String, BaseBroadcastFilter> filters = new HashMap<>();
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            BaseBroadcastFilter broadcastFilter = filters.get(intent.getAction());
            if (broadcastFilter != null) {
                broadcastFilter.onReceiver(data);
            }
            BaseFragment.this.onReceive(intent.getAction(), data);
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filter = new IntentFilter();
        filters.clear();
        addFilter();
        addFilters();
        LocalBroadcastManager.getInstance(view.getContext()).registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (getUserVisibleHint()) {
            onFragmentStart();
        }
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean wasVisible = getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !wasVisible && started && getView() != null) {
            onFragmentStart();
        }
    }

    /** Hook: runs each time the fragment is started and visible to the user. */
    protected void onFragmentStart() {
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
}
