/*
 * Shows one odds list, either the asia list or the dxp list, chosen by the type string that
 * newInstance stores in the fragment arguments. Nothing is fetched here. refresh reads the shared
 * OddsManager singleton's hasError and loaded flags and its odds data, and runs on every resume
 * and on every REFRESH_ACTION broadcast. The view tree is inflated once and reused, so the adapter
 * keeps its items when the view is recreated. An empty list shows either a retry button, which
 * asks OddsManager to request odds again, or a no-data message.
 */
package com.plugin.match.task.odds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.tech.refresh.EmptyOrErrorView;
import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.refresh.LoadMoreRecyclerView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.task.odds.adapter.AsiaOddsListAdapter;

import plugin.sportlive.SportTools;

public class AsiaOddsFragment extends BaseFragment {

    private AsiaOddsListAdapter adapter;

    private LoadMoreRecyclerView recyclerView;

    private View contentView;

    /**
     * Argument key: newInstance writes the type under it and onCreate reads it back.
     */
    private static final String ODDS_TYPE = "odds_type";

    public static final String TYPE_ASIA = "asia";

    public static final String TYPE_DXP = "dxp";

    /**
     * Stays empty when there are no arguments. It becomes null if the arguments lack the key, and
     * then refresh fills neither list.
     */
    private String type = "";

    public static AsiaOddsFragment newInstance(String type) {
        AsiaOddsFragment fragment = new AsiaOddsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ODDS_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ODDS_TYPE);
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate only once. Later calls return the same cached tree, so recyclerView and adapter
        // keep their state.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_asia_odds, container, false);
            recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.recycler_view);
            adapter = new AsiaOddsListAdapter(activity);
            recyclerView.setAdapter(adapter);
            recyclerView.setOnCreateEmptyViewListener(new EmptyViewCreator());
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Needs onCreateView to have run, since it uses recyclerView and adapter. hasError is tested
     * first, so a failure is shown even when loaded is also set. With neither flag set only finish
     * is called and no items are given to the adapter.
     */
    public void refresh() {
        if (OddsManager.getInstance().hasError) {
            recyclerView.finishWithLoadFailed();
        } else if (OddsManager.getInstance().loaded) {
            recyclerView.finishWithNoMoreData();
            // equals is called on the constant, so a null type matches neither branch and the
            // adapter is left as it was.
            if (TYPE_ASIA.equals(type)) {
                adapter.setAsiaItems(OddsManager.getInstance().getOddsData().getAsiaOdds());
            } else if (TYPE_DXP.equals(type)) {
                adapter.setAltItems(OddsManager.getInstance().getOddsData().getDxpOdds());
            }
        } else {
            recyclerView.finish();
        }
    }

    @Override
    protected void addFilters() {
        addFilter(OddsManager.REFRESH_ACTION, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                refresh();
                return true;
            }
        });
    }

    private class EmptyViewCreator implements LoadMoreRecyclerView.OnCreateEmptyViewListener {

        private EmptyOrErrorView emptyView;

        @NonNull
        @Override
        public View onCreateEmptyView(@NonNull View defaultEmptyOrErrorView, boolean isLoadFailed) {
            // Only an EmptyOrErrorView is changed; any other default view is returned as it is.
            if (defaultEmptyOrErrorView instanceof EmptyOrErrorView) {
                emptyView = (EmptyOrErrorView) defaultEmptyOrErrorView;
                if (isLoadFailed) {
                    emptyView.setTips(SportTools.getStringById(R.string.net_error_tips));
                    emptyView.setBtnTips(SportTools.getStringById(R.string.refresh_again_tip), new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                            } else {
                                // Retry asks the shared manager for the odds again. This fragment
                                // sees the result only when refresh next runs.
                                OddsManager.getInstance().requestOdds();
                                Monitor.onViewClickEnd(null);
                            }
                        }
                    });
                } else {
                    emptyView.setImageDrawable(SportTools.getDrawableById(R.drawable.logo_empty_match));
                    emptyView.setTips(SportTools.getStringById(R.string.no_data));
                    // Null text and a null listener leave the no-data view without a retry action.
                    emptyView.setBtnTips(null, null);
                }
            }
            return defaultEmptyOrErrorView;
        }
    }

}
