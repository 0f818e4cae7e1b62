/*
 * Lists profit-loss data in a vertical RecyclerView through ProfitLossAdapter, filling it from
 * OddsRepository's stored response each time the view is created.
 */
package com.plugin.match.task.odd_detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydator.tech.app.v7.BaseFragment;
import com.netease.plugin.sportlive.type.LiveYingKuiJson;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.task.adapter.ProfitLossAdapter;

public class ProfitLossFragment extends BaseFragment {


    /**
     * Reused across view recreation, so the RecyclerView and its adapter are built only once.
     */
    private View root;
    private ProfitLossAdapter profitLossAdapter;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_profit_loss, container, false);
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getInstance().getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            profitLossAdapter = new ProfitLossAdapter(getActivity());
            recyclerView.setAdapter(profitLossAdapter);
        }
        // Runs on every onCreateView, so coming back to this tab after a newer odds response shows
        // the newer data. Nothing here listens for the odds broadcast.
        update();
        return root;
    }

    private void update(){
        LiveYingKuiJson yingKuiJson = OddsRepository.getInstance().getYingKuiJson();
        // Before any successful odds response, the adapter keeps whatever it already had.
        if (yingKuiJson != null && profitLossAdapter != null){
            profitLossAdapter.setYingKui(yingKuiJson);
        }
    }
}
