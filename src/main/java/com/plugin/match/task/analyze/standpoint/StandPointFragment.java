/*
 * Shows the news list for one match, using data held by the shared ConditionManager. News is
 * requested on start, and also when match info first arrives while the fragment is visible to the
 * user. Each successful response broadcasts GET_MATCH_NEWS, and the filter then copies the
 * manager's list for this match into the adapter. The adapter is created in onCreateView, so it
 * must exist before onStart or the broadcast hands a list to it.
 */
package com.plugin.match.task.analyze.standpoint;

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
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.task.condition.ConditionManager;

import java.util.ArrayList;

import plugin.sportlive.NewsItem;

public class StandPointFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private MatchInfo matchInfo;
    private StandPointAdapter standPointAdapter;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_standpoint,container,false);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getInstance().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is kept across view recreation, so a new RecyclerView picks up the items
        // already loaded.
        if(standPointAdapter == null){
            standPointAdapter = new StandPointAdapter();
        }
        recyclerView.setAdapter(standPointAdapter);

        return rootView;
    }

    public void setMatchInfo(MatchInfo matchInfo){
        // Only the first non-null match info is kept; later calls are ignored, even for a
        // different match.
        if(matchInfo != null && this.matchInfo == null){
            this.matchInfo = matchInfo;
            // While the fragment is hidden, nothing is requested here; the request in onStart
            // covers later starts.
            if(getUserVisibleHint()){
                ConditionManager.getInstance().loadNews(matchInfo.getMatchId());
            }
        }
    }

    @Override
    protected void addFilters() {
        super.addFilters();
        addFilter("action.GET_MATCH_NEWS", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                // With no match info yet, a null id is passed to the manager.
                ArrayList<NewsItem> newsList = ConditionManager.getInstance().getNewsList(matchInfo == null ? null : matchInfo.getMatchId());
                // Only this match's list is shown, and an empty one replaces the earlier items. A
                // null list is ignored, so any earlier items stay on screen.
                if(newsList != null){
                    standPointAdapter.setItems(newsList);
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests fresh news on every start, then immediately shows the list the manager already
        // holds for this match, from an earlier request.
        if(matchInfo != null){
            ConditionManager.getInstance().loadNews(matchInfo.getMatchId());
        }
        ArrayList<NewsItem> newsList = ConditionManager.getInstance().getNewsList(matchInfo == null ? null : matchInfo.getMatchId());
        if(newsList != null){
            standPointAdapter.setItems(newsList);
        }
    }
}
