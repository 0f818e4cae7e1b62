/*
 * Hosts the trade card in a vertical RecyclerView and feeds it the yingkui data held by
 * OddsManager. The view and the adapter are created once. update pushes the current data to the
 * adapter on every view creation and on each REFRESH_ACTION broadcast.
 */
package com.plugin.match.task.odds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

public class BetfairFragment extends BaseFragment {

    private View root;

    private BetfairAdapter betfairAdapter;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_profit_loss, container, false);

            RecyclerView profitListView = (RecyclerView) root.findViewById(R.id.recycler_view);

            // The layout manager is built from the app-wide context, while the adapter gets the
            // activity so that it can open dialogs.
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getInstance().getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            profitListView.setLayoutManager(layoutManager);

            betfairAdapter = new BetfairAdapter(getActivity());
            profitListView.setAdapter(betfairAdapter);
        }

        // Runs on every view creation, to pick up data loaded while the view was gone.
        update();

        return root;
    }

    @Override
    protected void addFilters() {
        // Listens for the same refresh broadcast as the other odds tabs, so this tab updates along
        // with them.
        addFilter(OddsManager.REFRESH_ACTION, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                update();
                return true;
            }
        });
    }

    /**
     * The null check covers a broadcast that arrives before onCreateView has created the adapter.
     */
    private void update() {

        // While there is no yingkui data the adapter gets null and shows nothing.
        if (betfairAdapter != null) {
            betfairAdapter.setData(OddsManager.getInstance().getOddsData().getYingkuiData());
        }
    }
}
