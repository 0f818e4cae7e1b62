/*
 * Lists per-company odds for one odds tab of a match. setParams stores the match and team ids,
 * which onCreateView hands to the adapter. setTab maps the tab id to an OddsFragment type constant
 * and to header titles, then update reloads the companies for that tab from OddsRepository. An
 * action.GET_MATCH_ODDS broadcast also runs update, and a no-data layer covers the list while the
 * loaded list is null or empty.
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
import android.widget.TextView;

import com.netease.plugin.sportlive.type.Company;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.task.adapter.OddsDataAdapter;

import java.util.List;

public class OddsDataFragment extends OddsBaseFragment
{
    private View root;
    private RecyclerView recyclerView;
    private TextView tvTitle1;
    private TextView tvTitle2;

    private OddsDataAdapter oddsDataAdapter = new OddsDataAdapter();
    private String matchId;
    private String hostId;
    private String guestId;
    /**
     * tab is the key for the repository lookup, while tabType is the constant passed to the
     * adapter. setTab keeps the two in step.
     */
    private int tab = R.id.tg_oupei;
    private int tabType = 0;
    private List<Company> companyList;
    private View noDataView;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        if (null == root)
        {
            root = inflater.inflate(R.layout.fragment_odds_data, container, false);
            recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
            // The ids are handed to the adapter only here, so setParams must run before the view
            // is first built. Later setParams calls do not reach the adapter.
            oddsDataAdapter.setMatchInfo(matchId, hostId, guestId);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getInstance()
                    .getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(oddsDataAdapter);
            tvTitle1 = (TextView) root.findViewById(R.id.tv_title_1);
            tvTitle2 = (TextView) root.findViewById(R.id.tv_title_2);
            noDataView = root.findViewById(R.id.no_data_layer);
        }
        return root;
    }

    @Override
    protected void onFragmentStart()
    {
        super.onFragmentStart();
        // Brings the no-data layer in line with the list loaded so far. This uses noDataView,
        // which onCreateView assigns.
        setNoDataView();
    }

    @Override
    public void setTab(int tabId)
    {
        tab = tabId;
        // tabType always follows a known tab id, but the titles change only once the view exists.
        // The titles read initial and live odds for the three-way tab, and initial and live line
        // for the other two. An unknown id is still stored in tab, so update reads the repository
        // with it while keeping the previous tabType.
        switch (tabId)
        {
            case R.id.tg_oupei:
                tabType = OddsFragment.ODDS_TYPE_EUROPE;
                if (null != tvTitle1 && null != tvTitle2)
                {
                    tvTitle1.setText("初始赔率");
                    tvTitle2.setText("即时赔率");
                }
                break;
            case R.id.tg_yapan:
                tabType = OddsFragment.ODDS_TYPE_ASIAN;
                if (null != tvTitle1 && null != tvTitle2)
                {
                    tvTitle1.setText("初始盘口");
                    tvTitle2.setText("即时盘口");
                }
                break;
            case R.id.tg_dxp:
                tabType = OddsFragment.ODDS_TYPE_DAXIAOPAN;
                if (null != tvTitle1 && null != tvTitle2)
                {
                    tvTitle1.setText("初始盘口");
                    tvTitle2.setText("即时盘口");
                }
                break;

            default:
                break;
        }
        update();
    }

    public void setParams(String matchId, String hostId, String guestId)
    {
        this.matchId = matchId;
        this.hostId = hostId;
        this.guestId = guestId;
    }

    @Override
    protected void addFilter()
    {
        super.addFilter();
        // New odds for the match reload the current tab through update.
        filter.addAction("action.GET_MATCH_ODDS");
    }

    @Override
    protected void onReceive(@NonNull String action, @NonNull Bundle data)
    {
        super.onReceive(action, data);
        if ("action.GET_MATCH_ODDS".equals(action))
        {
            update();
        }
    }

    private void update()
    {
        // companyList is replaced even when the repository returns null. In that case the adapter
        // keeps its old rows, but setNoDataView sees null and shows the layer over them.
        companyList = OddsRepository.getInstance().getCompanies(tab);
        if (null != companyList && null != oddsDataAdapter)
        {
            oddsDataAdapter.setCompanies(tabType, companyList);
        }
        if (null != noDataView)
        {
            setNoDataView();
        }
    }

    public void setNoDataView()
    {
        // Called from onFragmentStart and after each update once the view exists, so the layer
        // follows the list.
        if (null == companyList || companyList.size() == 0)
        {
            noDataView.setVisibility(View.VISIBLE);
        }
        else
        {
            noDataView.setVisibility(View.GONE);
        }
    }
}
