/*
 * Shows a match's prediction games in a LoadMoreRecyclerView. The view, PredictAgent and
 * PredictAdapter are created once and reused whenever the view is requested again. Each fragment
 * start triggers a load and draws the agent's current state at once; the agent's REFRESH_ACTION
 * broadcast draws it again when the result arrives. On a network error the empty view offers a
 * retry that loads again.
 */
package com.plugin.match.task.predict;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.tech.refresh.EmptyOrErrorView;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.refresh.LoadMoreRecyclerView;
import com.sydator.tech.refresh.OnLoadMoreListener;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.base.MatchFragment;

import plugin.sportlive.SportTools;

public class PredictFragment extends MatchFragment {
    private String matchId;
    private MatchInfo matchInfo;
    private LoadMoreRecyclerView recyclerView;
    private PredictAdapter adapter;
    private View contentView;
    private PredictAgent agent;

    /**
     * The match id travels in the arguments Bundle so that onCreate can read it back.
     */
    public static PredictFragment newInstance(String matchId) {
        PredictFragment fragment = new PredictFragment();
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, matchId stays null and is sent as such with each load.
        if (getArguments() != null)
            matchId = getArguments().getString("matchId");
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        // Only the first non-null MatchInfo is kept; later calls are ignored.
        if (matchInfo != null && this.matchInfo == null) {
            this.matchInfo = matchInfo;
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Caching contentView keeps the same agent, adapter and rows when the view is requested
        // again, so the earlier list stays on screen.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_predict, container, false);
            recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.recycler_view);
            agent = new PredictAgent();

            recyclerView.setOnLoadMoreListener(new LoadMoreListener());
            recyclerView.setOnCreateEmptyViewListener(new EmptyViewListener());
            // activity, inherited from the base class, is passed so GameItemView rows get an
            // Activity context for their purchase dialog.
            adapter = new PredictAdapter(activity);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);
        }
        return contentView;
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
        // Drawing right after load shows either games from an earlier load or, on a first start,
        // the pending state, until the broadcast arrives.
        agent.load(matchId);
        updatePredictInfo();
    }

    private void updatePredictInfo() {
        // Order matters. Stored games or a completed load win over loadFailed, so a failed reload
        // after a success keeps showing the old games. A successful load with no games hands over
        // an empty list, which leaves the adapter with zero rows.
        if ((agent.getPredictList() != null && agent.getPredictList().size() > 0) || agent.loaded) {
            recyclerView.finishWithNoMoreData();
            adapter.setItems(agent.getPredictList(), matchInfo);
        } else if (agent.loadFailed) {
            recyclerView.finishWithLoadFailed();
        } else {
            // No games and neither flag set, so the first request is still pending.
            recyclerView.finish();
        }
    }

    @Override
    protected void addFilters() {
        // Every REFRESH_ACTION broadcast redraws from the agent's state; the bundle is not read.
        addFilter(PredictAgent.REFRESH_ACTION, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                updatePredictInfo();
                return true;
            }
        });
    }

    /**
     * 上拉加载回调
     */
    private class LoadMoreListener implements OnLoadMoreListener {
        @Override
        public void onLoadMore(View backView) {
        }
    }

    /**
     * 显示空布局或网络错误布局
     */
    private class EmptyViewListener implements LoadMoreRecyclerView.OnCreateEmptyViewListener {
        private EmptyOrErrorView emptyView;

        @NonNull
        @Override
        public View onCreateEmptyView(@NonNull View view, boolean isNetworkError) {
            // Views that are not an EmptyOrErrorView are returned unchanged.
            if (view instanceof EmptyOrErrorView) {
                emptyView = (EmptyOrErrorView) view;
                if (isNetworkError) {
                    emptyView.setTips(SportTools.getStringById(R.string.net_error_tips));
                    emptyView.setBtnTips(SportTools.getStringById(R.string.refresh_again_tip), new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                                return;
                            }

                            // The retry only restarts the load; the new state is drawn when the
                            // agent broadcasts.
                            agent.load(matchId);
                            Monitor.onViewClickEnd(null);
                        }
                    });
                } else {//无数据
                    emptyView.setImageDrawable(SportTools.getDrawableById(R.drawable.logo_empty_match));
                    emptyView.setTips(SportTools.getStringById(R.string.no_predict_data));
                    // Clearing the button text and listener removes a retry button left from an
                    // earlier network error.
                    emptyView.setBtnTips(null, null);
                }
            }
            return view;
        }
    }
}
