/*
 * Fills a two-row RecyclerView for one match: row 0 draws home and away events on a timeline, and
 * row 1 lists strength statistics as bars. setAnalysis groups the events by minute into two marker
 * maps plus a per-minute maximum count, then refreshes, and onBindViewHolder reads those maps
 * together with matchInfo. Both rows collapse while matchInfo is null or its status is "1", and
 * the event row also collapses when neither event list exists. The inflater, views and resources
 * come from AppContextHolder, so its context must be set before construction.
 */
package com.plugin.match.task.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.data_cache.MatchInfo;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.widget.CompareBarView;
import com.plugin.match.widget.LineProgressView;
import com.plugin.match.widget.ScoreBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import plugin.sportlive.ConditionData;
import plugin.sportlive.MatchEvent;
import plugin.sportlive.SportTools;

/**
 * 比赛事件（有无进球、红黄牌）的分析数据
 *
 * @see ConditionData
 */

public class ConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    private ConditionData analysis;
    private MatchInfo matchInfo;
    /**
     * For each event minute, holds the larger of the home and away marker counts; TreeMap keeps
     * the minutes in ascending order.
     */
    private TreeMap<Integer, Integer> maxCounts;
    /**
     * Home (first) and away (second) markers keyed by parsed event minute, rebuilt on every
     * setAnalysis.
     */
    private HashMap<Integer, ArrayList<LineProgressView.Marker>> firstLineMap;
    private HashMap<Integer, ArrayList<LineProgressView.Marker>> secondLineMap;

    public ConditionAdapter() {
        inflater = AppContextHolder.getInstance().getInflater();
        context = AppContextHolder.getInstance().getContext();
        maxCounts = new TreeMap<>();
        firstLineMap = new HashMap<>();
        secondLineMap = new HashMap<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so position 0 gets the event holder and position 1
        // the strength holder.
        return position;
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at two; missing data changes row visibility, not the count.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 reach here, since positions are 0 and 1 and the type equals the
        // position.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.list_item_match_event, parent, false);
            holder = new MatchEventViewHolder(view);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.list_item_strength_analyse, parent, false);
            holder = new StrengthViewHolder(view);
        }
        return holder;
    }

    /**
     * Hides a row without removing it: collapsed rows are GONE with a 1-pixel height, and expanded
     * rows wrap their content. Width matches the parent in both cases. The cast assumes item views
     * carry RecyclerView.LayoutParams.
     */
    public void setViewExpanded(View view, boolean expanded) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (expanded) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            params.height = 1;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MatchEventViewHolder) {
            MatchEventViewHolder matchHolder = (MatchEventViewHolder) holder;
            // The event row shows only when matchInfo exists, its status is not "1", and at least
            // one of the home or away event lists is non-null.
            if (matchInfo != null && !"1".equals(matchInfo.getMatchStatus())) {
                if (analysis != null && (analysis.getHomeEvents() != null || analysis.getAwayEvents() != null)) {
                    setViewExpanded(matchHolder.itemView, true);
                    // Status "6" is passed to the progress view as its isPenalty flag.
                    boolean isPenalty = "6".equals(matchInfo.getMatchStatus());
                    matchHolder.progressView.setData(maxCounts, firstLineMap, secondLineMap, isPenalty);
                } else {
                    setViewExpanded(matchHolder.itemView, false);
                }
            } else {
                setViewExpanded(matchHolder.itemView, false);
            }
        } else if (holder instanceof StrengthViewHolder) {
            StrengthViewHolder strengthViewHolder = (StrengthViewHolder) holder;
            // The strength row needs both analysis and matchInfo, and is hidden for status "1"
            // like the event row.
            if (analysis == null || matchInfo == null || "1".equals(matchInfo.getMatchStatus())) {
                setViewExpanded(strengthViewHolder.itemView, false);
            } else {
                setViewExpanded(strengthViewHolder.itemView, true);
                // The no-data text appears only when both possession values are empty. If just one
                // is empty, addDualBar skips the possession bar and the count bars are still
                // added.
                if (SportTools.isEmpty(analysis.getHomePossession()) && SportTools.isEmpty(analysis.getAwayPossession())) {
                    strengthViewHolder.layout.removeAllViews();
                    TextView textView = new TextView(context);
                    textView.setText(SportTools.getStringById(R.string.no_data));
                    textView.setTextColor(context.getResources().getColor(R.color.gray));
                    textView.setGravity(Gravity.CENTER);
                    strengthViewHolder.layout.addView(textView);
                } else {
                    // Old bars are removed first because a rebound holder would otherwise keep the
                    // views from its previous bind.
                    strengthViewHolder.layout.removeAllViews();
                    addDualBar(strengthViewHolder.layout, SportTools.getStringById(R.string.possession), analysis.getHomePossession(), analysis.getAwayPossession());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.shoot), analysis.getHomeShots(), analysis.getAwayShots());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.shot_on_target), analysis.getHomeShotsOnTarget(), analysis.getAwayShotsOnTarget());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.dangerous_attack), analysis.getHomeDangerousAttacks(), analysis.getAwayDangerousAttacks());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.attack), analysis.getHomeAttacks(), analysis.getAwayAttacks());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.corner_ball), analysis.getHomeCorners(), analysis.getAwayCorners());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.foul), analysis.getHomeFouls(), analysis.getAwayFouls());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.yellow_card_count), analysis.getHomeYellowCards(), analysis.getAwayYellowCards());
                    addCompareBar(strengthViewHolder.layout, SportTools.getStringById(R.string.red_card_count), analysis.getHomeRedCards(), analysis.getAwayRedCards());
                }
            }
        }
    }

    /**
     * Rebuilds the shared maps from scratch: it clears all three, groups both event lists by
     * minute, then keeps the larger group size per minute. Example: minute 30 with two home events
     * and one away event gives 2, and minute 45 with only one away event gives 1.
     */
    private void computeMaxCounts(@NonNull ConditionData analysis) {
        ArrayList<MatchEvent> firstList = analysis.getHomeEvents();
        ArrayList<MatchEvent> secondList = analysis.getAwayEvents();
        firstLineMap.clear();
        secondLineMap.clear();
        maxCounts.clear();
        fillLineMap(firstList, firstLineMap);
        fillLineMap(secondList, secondLineMap);
        for (Map.Entry<Integer, ArrayList<LineProgressView.Marker>> entry : firstLineMap.entrySet()) {
            maxCounts.put(entry.getKey(), entry.getValue().size());
        }
        for (Map.Entry<Integer, ArrayList<LineProgressView.Marker>> entry : secondLineMap.entrySet()) {
            int interval = entry.getKey();
            if (maxCounts.containsKey(interval)) {
                int count = Math.max(maxCounts.get(interval), secondLineMap.get(interval).size());
                maxCounts.put(interval, count);
            } else {
                maxCounts.put(interval, secondLineMap.get(interval).size());
            }
        }
    }

    /**
     * Appends one marker per event to the list for its minute, creating that list on first use. A
     * null event list adds nothing.
     */
    private void fillLineMap(ArrayList<MatchEvent> rawList, Map<Integer, ArrayList<LineProgressView.Marker>> lineMap) {
        if (rawList == null || lineMap == null) {
            return;
        }
        for (MatchEvent event : rawList) {
            LineProgressView.Marker marker = new LineProgressView.Marker();
            marker.label = event.getPlayerName();
            // The event time is parsed with 0 passed as the fallback, and the same parsed value
            // serves as both the marker number and the map key, e.g. "67" lands under key 67.
            marker.number = SportTools.parseInt(event.getEventTime(), 0);
            // A new bitmap is decoded from the event's icon resource id for every event.
            marker.icon = BitmapFactory.decodeResource(context.getResources(), event.getEventIcon());
            int interval = SportTools.parseInt(event.getEventTime(), 0);
            ArrayList<LineProgressView.Marker> markers;
            if (!lineMap.containsKey(interval)) {
                markers = new ArrayList<>();
                lineMap.put(interval, markers);
            } else {
                markers = lineMap.get(interval);
            }
            markers.add(marker);
        }
    }

    /**
     * Adds one labelled score bar with the home count on the left and the away count on the right,
     * each parsed with 0 as fallback. Rows are 25dp tall and separated by a top margin of 50 raw
     * pixels.
     */
    private void addCompareBar(ViewGroup parent, String label, String leftValue, String rightValue) {
        ScoreBarView view = new ScoreBarView(context);
        view.setCenterText(label);
        view.setLeftValue(SportTools.parseInt(leftValue, 0));
        view.setRightValue(SportTools.parseInt(rightValue, 0));
        int height = SportTools.getPixelByDip(25);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.topMargin = 50;
        parent.addView(view, params);

    }

    /**
     * Possession bar, passed the raw strings. Nothing is added when either side is empty, and the
     * strength row then starts with the count bars.
     */
    private void addDualBar(ViewGroup parent, String label, String leftValue, String rightValue) {
        if (SportTools.isEmpty(leftValue) || SportTools.isEmpty(rightValue) || leftValue.length() < 1 || rightValue.length() < 1) {
            return;
        }
        CompareBarView view = new CompareBarView(context);
        view.setValues(leftValue, rightValue);
        view.setCenterText(label);
        int height = SportTools.getPixelByDip(25);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        parent.addView(view, params);
    }

    /**
     * Recomputes the maps before notifying, so the next bind reads data that matches the new
     * analysis.
     */
    public void setAnalysis(@NonNull ConditionData analysis) {
        this.analysis = analysis;
        computeMaxCounts(analysis);
        notifyDataSetChanged();
    }

    /**
     * A refresh is triggered only when no matchInfo was held before. Later updates are stored
     * silently and take effect at the next bind, for example after setAnalysis.
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        if (this.matchInfo == null) {
            this.matchInfo = matchInfo;
            notifyDataSetChanged();
        } else {
            this.matchInfo = matchInfo;
        }
    }

    /**
     * 比赛事件（有无进球、红黄牌）的进度视图
     */
    private class MatchEventViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        LineProgressView progressView;

        MatchEventViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.layout_root);
            progressView = (LineProgressView) itemView.findViewById(R.id.line_progress_view);
        }
    }

    /**
     * 实力分析
     */
    private class StrengthViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;

        StrengthViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout_rect_view);
        }
    }

}
