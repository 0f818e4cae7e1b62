/*
 * Hosts three analysis tabs, each backed by a child fragment that receives the same match info.
 * onCreateView builds the tab bar and the children, then selects tabs so the change listener
 * places a child in the container. setMatchInfo keeps only the first non-null match info and
 * forwards it to the children if they already exist. The fragments list and isFirst are shared
 * between view creation and the tab listener.
 */
package com.plugin.match.task.analyze;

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
import com.plugin.match.task.analyze.ai_watch.AiWatchFragment;
import com.plugin.match.task.analyze.basic.BasicAnalyzeFragment;
import com.plugin.match.task.analyze.standpoint.StandPointFragment;

import java.util.ArrayList;

import plugin.sportlive.SportTools;

public class AnalyzeFragment extends MatchFragment {

    private TabLayout tabLayout;
    private MatchInfo matchInfo;

    /**
     * Cleared by the first tab change and never set back, so a later rebuilt view does not skip
     * any change.
     */
    private boolean isFirst = true;

    /**
     * Resolved once, when the class is initialised; the order must match the order of the
     * fragments list.
     */
    private static final String[] TAB_TITLE = {
            SportTools.getStringById(R.string.basic),
            SportTools.getStringById(R.string.ai_watch),
            SportTools.getStringById(R.string.standpoint),
    };

    /**
     * Child i is the content of tab i and is used by TabChangeListener and setChildFragmentParams.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_analyze, container, false);

        this.tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        this.tabLayout.setOnTabChangedListener(new TabChangeListener());
        this.tabLayout.setTabLayoutAdapter(new TabTitleAdapter(tabLayout));
        this.tabLayout.setTextColor(SportTools.getColorById(R.color.custom_text_grey),
                SportTools.getColorById(R.color.custom_white));
        this.tabLayout.setTabBackgroundDrawable(SportTools.getDrawableById(R.color.custom_white),
                SportTools.getDrawableById(R.color.gray_be));
        this.tabLayout.setIndicatorHeight(0);

        // A rebuilt view gets three new children, which replace those of the earlier view.
        fragments.clear();
        BasicAnalyzeFragment basicAnalyzeFragment = new BasicAnalyzeFragment();
        basicAnalyzeFragment.setMatchInfo(matchInfo);
        fragments.add(basicAnalyzeFragment);

        AiWatchFragment aiWatchFragment = new AiWatchFragment();
        aiWatchFragment.setMatchInfo(matchInfo);
        fragments.add(aiWatchFragment);

        StandPointFragment standPointFragment = new StandPointFragment();
        standPointFragment.setMatchInfo(matchInfo);
        fragments.add(standPointFragment);

        // With no match info yet this does nothing, and the children keep the null they were given
        // above.
        setChildFragmentParams();

        // If each call reports a change, the move to 1 is the one skipped by isFirst, and the move
        // back to 0 commits the basic child.
        this.tabLayout.setSelectedTabPosition(1);
        this.tabLayout.setSelectedTabPosition(0);

        return root;
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {

        // Only the first non-null value is kept; later calls, even with a different match, are
        // ignored.
        if (this.matchInfo == null && matchInfo != null) {

            this.matchInfo = matchInfo;
            // Before onCreateView the list is empty and this does nothing; onCreateView then hands
            // the stored info to the new children.
            setChildFragmentParams();
        }


    }

    private void setChildFragmentParams(){

        // The size check keeps the casts in line with the order the children were added.
        if (this.matchInfo != null && fragments.size() == 3) {
            BasicAnalyzeFragment basicAnalyzeFragment = (BasicAnalyzeFragment) fragments.get(0);
            basicAnalyzeFragment.setMatchInfo(matchInfo);
            AiWatchFragment aiWatchFragment = (AiWatchFragment) fragments.get(1);
            aiWatchFragment.setMatchInfo(matchInfo);
            StandPointFragment standPointFragment = (StandPointFragment) fragments.get(2);
            standPointFragment.setMatchInfo(matchInfo);
        }
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
    }

    private class TabTitleAdapter extends TabLayout.TabLayoutAdapter {

        public TabTitleAdapter(@NonNull TabLayout tabLayout) {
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

    private class TabChangeListener implements TabLayout.OnTabChangedListener {

        @Override
        public void onTabChanged(int oldPosition, int newPosition) {

            // The first change comes from the initial tab selection and is skipped
            if (isFirst) {
                    isFirst = false;
            } else {
                // The transaction uses the child fragment manager, so the swap stays inside this
                // fragment's container.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                // replace removes whichever child was shown before.
                transaction.replace(R.id.container, fragments.get(newPosition));
                transaction.commit();
            }
        }
    }

}
