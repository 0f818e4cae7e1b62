/*
 * Shows one tab's odds in a list backed by a GuessOddsAdapter built for the tab key taken from its
 * "tab" argument. setData may run before the view exists, so the detail is stored and onStart
 * applies it. The adapter is created once and kept when the view is recreated.
 */
package com.plugin.match.task.guess;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.refresh.LoadMoreRecyclerView;
import com.plugin.match.R;

import plugin.sportlive.MatchOptions;

public class GuessOddsFragment extends BaseFragment {


    private LoadMoreRecyclerView recyclerView;
    private GuessOddsAdapter guessOddsAdapter;

    private String currentTab;
    private MatchOptions guessDetailInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments; GuessFragment puts the "tab" key in them when it creates each
        // instance.
        currentTab = getArguments().getString("tab");
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guesss_odds, container, false);

        recyclerView = (LoadMoreRecyclerView) rootView.findViewById(R.id.recycler_view);

        // Kept when the view is recreated, so the last odds remain and only the RecyclerView is
        // new.
        if (guessOddsAdapter == null) {
            guessOddsAdapter = new GuessOddsAdapter(currentTab, getActivity());
        }
        recyclerView.setAdapter(guessOddsAdapter);

        return rootView;
    }

    public void setData(MatchOptions guessDetailInfo) {

        this.guessDetailInfo = guessDetailInfo;
        // Before onCreateView the adapter is null, so the detail is only stored for onStart.
        if (guessOddsAdapter != null) {
            recyclerView.finishWithNoMoreData();
            this.guessOddsAdapter.updateOdds(guessDetailInfo);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the stored detail on every start; updateOdds ignores a null or empty one, and
        // the list is marked as having no more data, as in setData.
        recyclerView.finishWithNoMoreData();
        this.guessOddsAdapter.updateOdds(guessDetailInfo);
    }
}
