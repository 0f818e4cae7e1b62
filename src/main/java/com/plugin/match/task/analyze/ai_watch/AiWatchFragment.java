/*
 * Hosts the prediction card list and feeds it from an AiWatchRequest it owns. A request goes out
 * when match info first arrives while the fragment is visible, and again on every onStart. Results
 * return through the action.GET_AI_WATCHINFO broadcast, whose handler reads the cached result and
 * hands it to the adapter; onStart also pushes any result already held.
 */
package com.plugin.match.task.analyze.ai_watch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.data_cache.MatchInfo;
import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.refresh.LoadMoreRecyclerView;
import com.plugin.match.R;

import plugin.sportlive.MatchStrength;

public class AiWatchFragment extends BaseFragment {
    private LoadMoreRecyclerView recyclerView;
    private AiWatchRequest aiWatchRequest = new AiWatchRequest();
    private MatchInfo matchInfo;
    private MatchStrength aiWatchInfo;
    private AiPredictAdapter aiPredictAdapter;
    private String matchId;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_watch, container, false);
        recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        // The adapter outlives view recreation so loaded data survives; only the first creation
        // builds it and gives it the Activity for its dialog.
        if (aiPredictAdapter == null) {
            aiPredictAdapter = new AiPredictAdapter();
            aiPredictAdapter.setActivity(getActivity());
        }
        recyclerView.setAdapter(aiPredictAdapter);
        aiPredictAdapter.notifyDataSetChanged();
        return view;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        // Only the first non-null match info is kept and later calls are ignored, so matchId is
        // fixed from it.
        if (matchInfo != null && this.matchInfo == null) {
            this.matchInfo = matchInfo;
            matchId = this.matchInfo.getMatchId();
            if (getUserVisibleHint()) {
                aiWatchRequest.requestPredict(matchId);
            }
        }
    }

    @Override
    protected void addFilters() {
        addFilter("action.GET_AI_WATCHINFO", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                aiWatchInfo = aiWatchRequest.getPredictInfo();
                // Called before the null check, so the list stops offering to load more on every
                // broadcast, even one that carries no data.
                recyclerView.finishWithNoMoreData();
                if (aiWatchInfo != null) {
                    aiPredictAdapter.setPredictInfo(aiWatchInfo);
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Relies on onCreateView having created the adapter earlier in the lifecycle; while
        // matchId is still unset, requestPredict sends nothing.
        aiWatchRequest.requestPredict(matchId);
        aiWatchInfo = aiWatchRequest.getPredictInfo();
        if (aiWatchInfo != null) {
            aiPredictAdapter.setPredictInfo(aiWatchInfo);
        }
    }
}
