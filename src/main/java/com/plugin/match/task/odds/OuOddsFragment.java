/*
 * Shows the ou odds list, where each row pairs one company's odds with that company's kelly entry.
 * Nothing is loaded here. refresh reads the shared OddsManager flags and data on every resume and
 * on each REFRESH_ACTION broadcast. The view tree and adapter are created once and reused. An
 * empty list shows either a retry button, which asks OddsManager to request odds again, or a
 * no-data message.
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
import com.plugin.match.task.odds.adapter.OuOddsListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import plugin.sportlive.CompanyKelly;
import plugin.sportlive.CompanyOdds;
import plugin.sportlive.OddsKellyPair;
import plugin.sportlive.SportTools;

public class OuOddsFragment extends BaseFragment {

    private LoadMoreRecyclerView recyclerView;

    private OuOddsListAdapter adapter;

    private View contentView;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflate once and keep the tree, so the adapter and its items survive when the view is
        // recreated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_ou_odds, container, false);

            recyclerView = (LoadMoreRecyclerView) contentView.findViewById(R.id.recycler_view);

            adapter = new OuOddsListAdapter(activity);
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
     * Must run after onCreateView because it uses recyclerView and adapter. hasError is tested
     * before loaded, so a failure is shown even when loaded is also true.
     */
    public void refresh() {
        if (OddsManager.getInstance().hasError) {

            recyclerView.finishWithLoadFailed();

        } else if (OddsManager.getInstance().loaded) {

            recyclerView.finishWithNoMoreData();

            // The odds are copied into a fresh list, so later changes to the manager's list do not
            // alter the pairs built below.
            List<CompanyOdds> oddsList = new ArrayList<>();
            oddsList.clear();
            oddsList.addAll(OddsManager.getInstance().getOddsData().getOuOdds());

            Map<String, CompanyKelly> kellyMap = OddsManager.getInstance().getEntries();

            ArrayList<OddsKellyPair> pairs = new ArrayList<>();

            // Kelly entries are looked up by company id, and a company with no entry gets a null
            // kelly. For example, odds for companies 101 and 102 with only 101 in the map give two
            // pairs, and the second has no kelly data.
            for (int i = 0; i < oddsList.size(); i++) {
                OddsKellyPair pair = new OddsKellyPair();
                pair.setOdds(oddsList.get(i));
                pair.setKelly(kellyMap.get(oddsList.get(i).getCompanyId()));
                pairs.add(pair);
            }

            // The adapter gets a newly built list on every refresh rather than an update of the
            // old one.
            adapter.setItems(pairs);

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
