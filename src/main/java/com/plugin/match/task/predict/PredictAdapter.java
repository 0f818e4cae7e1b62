/*
 * Lists prediction games under a fixed header. Row 0 is a warning layout inflated from
 * item_predict_warn. Every later row is a GameItemView bound to the game one place earlier in the
 * list. setItems replaces the whole list and the shared MatchInfo, then redraws every row.
 */
package com.plugin.match.task.predict;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.data_cache.MatchInfo;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class PredictAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list; setItems clears and refills it, so later changes to the caller's
     * list do not reach the rows.
     */
    private List<PredictGame> items = new ArrayList<>();
    private final LayoutInflater inflater = AppContextHolder.getInstance().getInflater();
    private MatchInfo matchInfo;
    private Context context;

    public PredictAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PredictGame> items, MatchInfo matchInfo) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        this.matchInfo = matchInfo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PredictViewHolder holder;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_predict_warn, parent, false);
            holder = new PredictViewHolder(view);
        } else {
            // Game rows are built in code with the adapter's context, which GameItemView needs to
            // be an Activity for its dialog.
            GameItemView itemView = new GameItemView(context);
            holder = new PredictViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row has nothing to bind.
        if (position != 0) {
            GameItemView itemView = (GameItemView) holder.itemView;
            itemView.bindData(items.get(position - 1), matchInfo);
        }
    }

    @Override
    public int getItemCount() {
        // No games gives zero rows, header included. Otherwise there is one extra row for the
        // header: three games give four rows, and row 3 binds items.get(2).
        return items == null || items.size() == 0 ? 0 : items.size() + 1;
    }

    class PredictViewHolder extends RecyclerView.ViewHolder {
        public PredictViewHolder(View itemView) {
            super(itemView);
        }
    }
}
