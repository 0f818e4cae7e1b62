/*
 * Shows the match events, using detail data held by the shared ConditionManager. Detail is
 * requested when match info first arrives while the tab is visible, and again each time the tab
 * becomes visible. Each response broadcasts GET_MATCH_DETAIL_INFO, and its filter passes the
 * manager's latest detail and this fragment's match info to the adapter. The empty-state text is
 * hidden once either side has events.
 */
package com.plugin.match.task.condition;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradelia.data_cache.MatchInfo;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.plugin.match.R;
import com.plugin.match.base.MatchFragment;
import com.plugin.match.task.adapter.ConditionAdapter;

import plugin.sportlive.ConditionData;

public class ConditionFragment extends MatchFragment {

    private View root;
    private TextView tvEmpty;
    private MatchInfo matchInfo;
    private ConditionAdapter conditionAdapter;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and returned on later calls, so the list, adapter
        // and empty text survive view recreation.
        if(root == null){
            root = inflater.inflate(R.layout.fragment_condition,container,false);
            RecyclerView recyclerView = (RecyclerView)root.findViewById(R.id.recycler_view);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if(conditionAdapter == null){
                conditionAdapter = new ConditionAdapter();
            }
            recyclerView.setAdapter(conditionAdapter);
            tvEmpty = (TextView)root.findViewById(R.id.tv_empty);
        }
        return root;
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        // Only the first non-null match info is kept; later ones are ignored.
        if(matchInfo != null && this.matchInfo == null){
            this.matchInfo = matchInfo;
            if(getUserVisibleHint()){
                ConditionManager.getInstance().loadDetail(matchInfo.getMatchId(),matchInfo.getHostId(),matchInfo.getGuestId());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so returning to the tab fetches fresh detail; until
        // matchInfo is set, the first request comes from setMatchInfo instead.
        if(isVisibleToUser && matchInfo != null){
            ConditionManager.getInstance().loadDetail(matchInfo.getMatchId(),matchInfo.getHostId(),matchInfo.getGuestId());
        }
    }

    @Override
    protected void addFilters() {
        super.addFilters();
        addFilter("action.GET_MATCH_DETAIL_INFO", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                // The manager holds only the latest detail, whichever match it came from; it is
                // not checked against this fragment's match.
                ConditionData conditionData = ConditionManager.getInstance().getDetailInfo();
                if(conditionData != null){
                    conditionAdapter.setAnalysis(conditionData);
                    conditionAdapter.setMatchInfo(matchInfo);
                    // Null and empty event lists count alike. For example, 0 home events and 2
                    // away events hide the empty text, while 0 and 0 leave it as it was.
                    if((conditionData.getHomeEvents() != null && conditionData.getHomeEvents().size() > 0)
                            || (conditionData.getAwayEvents() != null && conditionData.getAwayEvents().size() > 0)){
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
    }
}
