/*
 * Shows the pre-match analysis list, fed by an AnalyzeAgent that loads standings and head-to-head
 * history for one match. Loads start when match info first arrives while the fragment is visible,
 * and on every onStart once match info is known. Each finished load sends a broadcast whose
 * handler copies the agent's stored value into the adapter.
 */
package com.plugin.match.task.analyze.basic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.data_cache.MatchInfo;
import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.plugin.match.R;

/**
 * 赛前分析页面Fragment
 */

public class BasicAnalyzeFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private AnalyzeAgent analyzeAgent = new AnalyzeAgent();
    private MatchInfo matchInfo;
    private BasicAnalyzeAdapter analyzeAdapter;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_analyze, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is kept across view recreation, so only the first view creation builds it.
        if (analyzeAdapter == null) {
            analyzeAdapter = new BasicAnalyzeAdapter();
        }
        recyclerView.setAdapter(analyzeAdapter);
        return view;
    }

    /**
     * 设置比赛数据
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        // Only the first non-null match info is accepted; later calls change nothing.
        if (matchInfo != null && this.matchInfo == null) {
            this.matchInfo = matchInfo;
            if (getUserVisibleHint()) {
                analyzeAgent.loadGradeTable(matchInfo.getMatchId());
                analyzeAgent.loadMatchVs(matchInfo.getMatchId());
            }
        }
    }

    @Override
    protected void addFilters() {
        super.addFilters();
        addFilter("action.GET_MATCH_GRADE_TABLE", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                // Standings go to the adapter together with matchInfo, which is already set here
                // because loads are only started once match info is known.
                analyzeAdapter.setData(matchInfo, analyzeAgent.getGradeTable());
                return true;
            }
        });
        addFilter("action.GET_MATCH_ALL", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                analyzeAdapter.setAnalyzeData(analyzeAgent.getMatchVs());
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (matchInfo != null) {
            analyzeAgent.loadGradeTable(matchInfo.getMatchId());
            analyzeAgent.loadMatchVs(matchInfo.getMatchId());

        }
        // Pushes whatever the agent holds at this moment, possibly null or left from an earlier
        // load; the broadcast handlers update the list again as each load finishes.
        if (matchInfo != null) {
            analyzeAdapter.setData(matchInfo, analyzeAgent.getGradeTable());
            analyzeAdapter.setAnalyzeData(analyzeAgent.getMatchVs());
        }
    }
}
