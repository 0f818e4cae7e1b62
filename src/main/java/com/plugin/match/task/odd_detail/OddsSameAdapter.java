/*
 * Shows two fixed cards of same-odds statistics, titled from TITLE_IDS by position, each filled
 * from one OddsSummary. Each card keeps its TextViews as a row-by-column grid taken from the item
 * layout. Binding writes labels and totals into column 0, and fills the three outcome columns with
 * the odds text and the "all" and "current" percentages and counts. setHeaderIds must be called
 * with at least three string ids before the first bind.
 */
package com.plugin.match.task.odd_detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.ArrayList;

import plugin.sportlive.SportTools;

public class OddsSameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Indexed by adapter position, which onBindViewHolder keeps at 0 or 1.
     */
    private static final int[] TITLE_IDS = {R.string.same_begin_title, R.string.same_end_title};
    private static final int[] LABEL_IDS = {R.string.same_odds_begin, R.string.same_odds_end};

    private static class OddsSameViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        /**
         * cells[row][column] mirrors the child rows of odds_same_data. Binding uses rows 0 to 5
         * and columns 0 to 3, so the layout needs at least that many.
         */
        private TextView[][] cells;

        public OddsSameViewHolder(View itemView) {
            super(itemView);
        }
    }

    private final LayoutInflater inflater;
    private ArrayList<OddsSummary> items;

    /**
     * String ids for the three column headers in row 0; binding reads headerIds[0] to
     * headerIds[2].
     */
    private int[] headerIds;

    public void setHeaderIds(int[] headerIds) {
        this.headerIds = headerIds;
    }

    public OddsSameAdapter() {
        inflater = AppContextHolder.getInstance().getInflater();
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_odds_same, parent, false);
        OddsSameViewHolder vh = new OddsSameViewHolder(view);
        vh.title = (TextView) view.findViewById(R.id.title);
        ViewGroup dataGroup = (ViewGroup) view.findViewById(R.id.odds_same_data);
        // Each row's TextViews are collected in child order, so grid columns follow the layout
        // order.
        vh.cells = new TextView[dataGroup.getChildCount()][];
        for (int i = 0; i < dataGroup.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) dataGroup.getChildAt(i);
            TextView[] rowViews = new TextView[row.getChildCount()];
            for (int j = 0; j < row.getChildCount(); j++) {
                rowViews[j] = (TextView) row.getChildAt(j);
            }
            vh.cells[i] = rowViews;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Any position outside 0 to 1 is treated as 0.
        if (pos < 0 || pos > 1) {
            pos = 0;
        }
        // Pads the list to two entries with empty summaries so items.get(pos) stays in range. It
        // adds to the same list object that was given to setItems.
        while (items.size() < 2) {
            items.add(new OddsSummary());
        }
        OddsSummary summary = items.get(pos);

        OddsSameViewHolder h = (OddsSameViewHolder) holder;
        h.title.setText(SportTools.getStringById(TITLE_IDS[pos]));
        h.cells[1][0].setText(SportTools.getStringById(LABEL_IDS[pos]));
        // Rows 3 and 5 of column 0 show the "all" and "current" totals; row 1 shows the label from
        // LABEL_IDS.
        h.cells[3][0].setText(SportTools.getStringById(R.string.same_odds_format_chang, summary.getAllTotal()));
        h.cells[5][0].setText(SportTools.getStringById(R.string.same_odds_format_chang, summary.getCurrentTotal()));

        for (int k = 0; k < 3; k++) {
            h.cells[0][k + 1].setText(SportTools.getStringById(headerIds[k]));
            h.cells[1][k + 1].setText(summary.getOddsTexts()[k]);
            // Percentage of the total, set to 0 when the total is 0 so nothing is divided by zero.
            // For example, counts 6, 3 and 1 out of 10 give 60, 30 and 10.
            float allPer = summary.getAllTotal() == 0 ? 0 : 100f * summary.getAllCounts()[k] / summary.getAllTotal();
            h.cells[2][k + 1].setText(SportTools.getStringById(R.string.same_odds_format_percent, allPer));
            h.cells[3][k + 1].setText(SportTools.getStringById(R.string.same_odds_format_chang, summary.getAllCounts()[k]));
            float curPer = summary.getCurrentTotal() == 0 ? 0 : 100f * summary.getCurrentCounts()[k] / summary.getCurrentTotal();
            h.cells[4][k + 1].setText(SportTools.getStringById(R.string.same_odds_format_percent, curPer));
            h.cells[5][k + 1].setText(SportTools.getStringById(R.string.same_odds_format_chang, summary.getCurrentCounts()[k]));
        }
    }

    @Override
    public int getItemCount() {
        // Always two cards, whatever the list size.
        return 2;
    }

    public void setItems(ArrayList<OddsSummary> data) {
        // A null list is stored as empty, and binding then pads it to two empty summaries with
        // zero counts.
        items = data == null ? new ArrayList<OddsSummary>() : data;
        notifyDataSetChanged();
    }
}
