// Stand-in for the host app's creator-driven list adapter: each view type is drawn by the creator registered under its bound key.
package com.sydator.tech.recycler_creator;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class ViewCreatorAdapter extends RecyclerView.Adapter<SimpleViewHolder> {
    private final Activity activity;
    private final Map<Integer, String> creatorKeys = new HashMap<>();

    public ViewCreatorAdapter(Activity activity) {
        this.activity = activity;
    }

    protected void bindType(Integer viewType, String creatorKey) {
        creatorKeys.put(viewType, creatorKey);
    }

    protected abstract Object getItem(int position);

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewCreatorFactory.get(creatorKeys.get(viewType)).onCreateViewHolder(activity, parent);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        holder.data = getItem(position);
        ViewCreatorFactory.get(creatorKeys.get(getItemViewType(position))).onBindView(holder);
    }
}
