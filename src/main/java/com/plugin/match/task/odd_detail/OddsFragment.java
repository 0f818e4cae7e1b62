/*
 * Hosts a two-row tab bar and swaps one child fragment into fragment_container. firstTab and
 * secondTab hold the ids of the checked buttons. selectTab shows ProfitLossFragment for
 * tg_yingkui, and otherwise shows the fragment keyed by secondTab and passes it firstTab through
 * setTab. Odds are fetched through OddsRepository once a MatchInfo is set and the page is visible.
 * The repository's GET_MATCH_ODDS broadcast then pushes firstTab to the current child again.
 */
package com.plugin.match.task.odd_detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.dradelia.data_cache.MatchInfo;
import com.sydator.tech.app.v7.BaseFragment;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;

import java.util.HashMap;
import java.util.Map;

public class OddsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Tab constants are the toggle buttons' view ids, so onClick compares them with v.getId() and
     * they also serve as fragmentMap keys.
     */
    static final int TAB_FIRST_YA_PAN = R.id.tg_yapan;
    static final int TAB_FIRST_DAXIAO_PAN = R.id.tg_dxp;
    public static final int TAB_FIRST_OU_PEI = R.id.tg_oupei;

    private static final int TAB_FIRST_PROFIT_LOSS = R.id.tg_yingkui;
    private static final int TAB_SECOND_ODDS_DATA = R.id.tb_odds;
    private static final int TAB_SECOND_KELLY_FORMULA = R.id.tb_kelly;

    /**
     * Numeric odds types for other classes; nothing in this class reads them.
     */
    public static final int ODDS_TYPE_EUROPE = 0;
    public static final int ODDS_TYPE_ASIAN = 1;
    public static final int ODDS_TYPE_DAXIAOPAN = 2;
    /**
     * Child fragments keyed by the button id that selects them: tb_odds, tb_kelly and tg_yingkui.
     */
    private Map<Integer, BaseFragment> fragmentMap;
    public Integer firstTab = TAB_FIRST_OU_PEI;
    private Integer secondTab = TAB_SECOND_ODDS_DATA;
    private ToggleButton tbKelly;
    private ToggleButton tbOdds;
    private View yinkuiView;
    private MatchInfo matchInfo;

    public OddsFragment() {
        fragmentMap = new HashMap<>();
    }

    /**
     * Only the first non-null MatchInfo is kept and later calls are ignored. If the page is not
     * visible yet, the fetch is left to setUserVisibleHint.
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        if (matchInfo != null && this.matchInfo == null) {
            this.matchInfo = matchInfo;
            if (getUserVisibleHint()) {
                OddsRepository.getInstance().requestOdds(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getGuestId());
            }
        }

    }

    /**
     * Kept across view recreation, so inflation, listener setup and child creation happen only
     * once.
     */
    private View root;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_odds, container, false);
            yinkuiView = root.findViewById(R.id.tg_yingkui);
            yinkuiView.setOnClickListener(this);
            root.findViewById(R.id.tg_dxp).setOnClickListener(this);
            root.findViewById(R.id.tg_oupei).setOnClickListener(this);
            root.findViewById(R.id.tg_yapan).setOnClickListener(this);
            root.findViewById(R.id.tb_odds).setOnClickListener(this);
            root.findViewById(R.id.tb_kelly).setOnClickListener(this);
            initFragment();
        }
        // Runs on every onCreateView, not only the first, so the child fragment is attached to the
        // container again each time.
        selectTab();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The odds are fetched again each time the page becomes visible.
        if (isVisibleToUser && matchInfo != null) {
            OddsRepository.getInstance().requestOdds(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getGuestId());
        }
    }

    private void selectTab() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // tg_yingkui hides the second row and shows the profit-loss fragment. Any other first-row
        // tab shows the second row and the data or Kelly fragment, which receives the first-row
        // tab through setTab.
        if (firstTab.equals(R.id.tg_yingkui)) {
            root.findViewById(R.id.ll_kaili_odds_buttons).setVisibility(View.GONE);
            ft.replace(R.id.fragment_container, fragmentMap.get(firstTab));
            ft.commit();
        } else {
            root.findViewById(R.id.ll_kaili_odds_buttons).setVisibility(View.VISIBLE);
            ft.replace(R.id.fragment_container, fragmentMap.get(secondTab));
            ft.commit();
            ((OddsBaseFragment) fragmentMap.get(secondTab)).setTab(firstTab);
        }
    }

    /**
     * Creates each child only when its key is missing, so repeated calls keep the existing
     * instances.
     */
    private void initFragment() {
        if (!fragmentMap.containsKey(R.id.tb_odds)) {
            fragmentMap.put(R.id.tb_odds, new OddsDataFragment());
        }
        if (!fragmentMap.containsKey(R.id.tb_kelly)) {
            fragmentMap.put(R.id.tb_kelly, new KellyFormulaFragment());
        }
        if (!fragmentMap.containsKey(R.id.tg_yingkui)) {
            fragmentMap.put(R.id.tg_yingkui, new ProfitLossFragment());
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true, the click is consumed without changing tabs.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            case R.id.tg_oupei:
            case R.id.tg_yapan:
            case R.id.tg_dxp:
            // Unchecks the row's previous button, then checks the clicked one. For example, with
            // firstTab at tg_oupei, a click on tg_dxp unchecks tg_oupei, checks tg_dxp and sets
            // firstTab to tg_dxp.
            case R.id.tg_yingkui:
                ((ToggleButton) root.findViewById(firstTab)).setChecked(false);
                ((ToggleButton) root.findViewById(v.getId())).setChecked(true);
                firstTab = v.getId();
                break;
            case R.id.tb_kelly:
            case R.id.tb_odds:
                ((ToggleButton) root.findViewById(secondTab)).setChecked(false);
                ((ToggleButton) root.findViewById(v.getId())).setChecked(true);
                secondTab = v.getId();
                break;
            default:
                break;

        }
        // Runs after every click, including a click on the tab already selected, and replaces the
        // child fragment again.
        selectTab();
        Monitor.onViewClickEnd(null);
    }

    @Override
    protected void addFilters() {
        super.addFilters();
        // OddsRepository broadcasts this action after storing a successful response; passing
        // firstTab to the current second-row child again lets it read the new data.
        addFilter("action.GET_MATCH_ODDS", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                ((OddsBaseFragment) fragmentMap.get(secondTab)).setTab(firstTab);
                return true;
            }
        });
    }
}
