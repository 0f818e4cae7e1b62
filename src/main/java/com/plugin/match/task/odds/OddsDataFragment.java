/*
 * Hosts four odds tabs and starts the odds request for the current match. On the first view
 * creation it builds the tab bar and one child fragment per tab, in the same order as TAB_TITLE;
 * each tab change replaces the child container with the fragment at the new position.
 * onFragmentStart hands the match to the shared OddsManager and requests odds, or sets the
 * manager's hasError flag when no match is known yet. The child tabs then read that shared state.
 * setMatchInfo keeps only the first non-null match and starts loading at once if the page is
 * already visible.
 */
package com.plugin.match.task.odds;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.tech.widget.TabLayout;
import com.sydator.tech.app.v7.BaseFragment;
import com.plugin.match.R;
import com.plugin.match.base.MatchFragment;

import java.util.ArrayList;

import plugin.sportlive.SportTools;

public class OddsDataFragment extends MatchFragment {

    public static final int ODDS_TYPE_EUROPE = 0;

    public static final int ODDS_TYPE_ASIAN = 1;

    public static final int ODDS_TYPE_DAXIAOPAN = 2;

    private TabLayout tabLayout;

    private View contentView;

    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    private boolean isFirst = true;

    private OddsManager agent;

    /**
     * Filled once, when the class loads, through SportTools. Its length sets the tab count, and
     * its order must match the fragments list.
     */
    private static final String[] TAB_TITLE = new String[]{
            SportTools.getStringById(R.string.mls_europe_odds),
            SportTools.getStringById(R.string.mls_asian_odds),
            SportTools.getStringById(R.string.mls_dxp),
            SportTools.getStringById(R.string.mls_bifa)
    };

    private MatchInfo matchInfo;


    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Everything in this block runs once; the cached tree keeps the tabs and child fragments
        // when the view is recreated.
        if (contentView == null) {

            contentView = inflater.inflate(R.layout.fragment_odds_new, container, false);

            tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);

            tabLayout.setOnTabChangedListener(new TabChangeListener());

            tabLayout.setTabLayoutAdapter(new TabAdapter(tabLayout));

            tabLayout.setTextColor(SportTools.getColorById(R.color.custom_text_grey),
                    SportTools.getColorById(R.color.custom_white));

            tabLayout.setTabBackgroundDrawable(SportTools.getDrawableById(R.color.custom_white),
                    SportTools.getDrawableById(R.color.gray_be));

            tabLayout.setIndicatorHeight(0);

            // agent stays null until this point, so onFragmentStart relies on the view having been
            // created.
            agent = OddsManager.getInstance();

            OuOddsFragment ouOddsFragment = new OuOddsFragment();

            // The asia and dxp tabs share one fragment class and are told apart by the type
            // argument.
            AsiaOddsFragment asiaFragment = AsiaOddsFragment.newInstance(AsiaOddsFragment.TYPE_ASIA);

            AsiaOddsFragment dxpFragment = AsiaOddsFragment.newInstance(AsiaOddsFragment.TYPE_DXP);

            BetfairFragment profitFragment = new BetfairFragment();

            ouOddsFragment.setActivity(activity);

            asiaFragment.setActivity(activity);

            dxpFragment.setActivity(activity);

            profitFragment.setActivity(activity);

            fragments.add(ouOddsFragment);

            fragments.add(asiaFragment);

            fragments.add(dxpFragment);

            fragments.add(profitFragment);

            // the first tab change is ignored, so switch away and back to show the first tab
            tabLayout.setSelectedTabPosition(1);

            tabLayout.setSelectedTabPosition(0);

        }

        return contentView;
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();

        // Without a match the manager is marked as failed, so the tabs show the error view with
        // its retry button instead of an open loading state.
        if (matchInfo != null) {
            agent.setMatchInfo(matchInfo);
            agent.requestOdds();
        } else {
            agent.hasError = true;
        }
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        // Once a match is stored, later calls and calls with null are ignored.
        if (matchInfo != null && this.matchInfo == null) {
            this.matchInfo = matchInfo;
            // A tab already started and shown before the match came loads now.
            if (agent != null && getUserVisibleHint()) {
                onFragmentStart();
            }
        }
    }

    private class TabChangeListener implements TabLayout.OnTabChangedListener {

        @Override
        public void onTabChanged(int lastTab, int newTab) {

            // isFirst is never set back to true, so every change after the first one commits a
            // replace.
            if (isFirst) isFirst = false;

            else {

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                // newTab indexes the fragments list directly. Positions 0 to 3 therefore map to
                // the europe, asian, dxp and trade tabs, in that order.
                transaction.replace(R.id.container, fragments.get(newTab));

                transaction.commit();

            }

        }
    }


    private class TabAdapter extends TabLayout.TabLayoutAdapter {

        public TabAdapter(@NonNull TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        protected int getItemCount() {
            return TAB_TITLE.length;
        }

        @Override
        protected CharSequence getPageTitle(int position) {
            return TAB_TITLE[position];
        }
    }

}
