/*
 * Screen for one match's odds: the odds history of the selected company, plus a same-odds summary
 * page. launch packs the match and team ids, the odds type, the company list as JSON and the
 * company index to select into extras. onCreate checks these, builds a vertical company tab strip
 * and a two-page pager, and creates an OddsDetailCache for the match and type. Company tab changes
 * pass the company id to the cache, and page changes pass a flag. onStart and the cache's
 * REFRESH_ACTION broadcast run refreshData, which fills only the current page's adapter.
 */
package com.plugin.match.task.odd_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.tech.widget.CustomTitleLayout;
import com.dradelia.tech.widget.TabLayout;
import com.sydator.tech.app.v7.BaseActivity;
import com.sydator.tech.json.JsonAgent;
import com.sydator.tech.service.CustomLogService;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.context.UiRouter;

import java.util.ArrayList;

import plugin.sportlive.CompanyInfo;
import plugin.sportlive.SportTools;

public class OddsDetailActivity extends BaseActivity
{
    /**
     * Indexed by oddsType. Its length also sets the valid type range checked in onCreate. Rows of
     * typeTitleIds and sameOddsTextIds use the same index.
     */
    public static final int[] tabTitleIds = new int[]{R.string.mls_europe_odds, R.string.mls_asian_odds, R.string.mls_dxp};
    /**
     * One row per odds type, each with four header ids for the detail list, filled in the static
     * block at the end of the class.
     */
    private static final int[][] typeTitleIds = new int[3][];
    private static final int[][] sameOddsTextIds = new int[3][];

    private final BackClickListener backClickListener = new BackClickListener();
    /**
     * Both adapters live as long as the activity, so the pager pages built later and refreshData
     * use the same instances.
     */
    private final OddsAnalyseAdapter analyseAdapter = new OddsAnalyseAdapter();
    private final OddsSameAdapter sameOddsAdapter = new OddsSameAdapter();

    private OddsDetailCache detailCache;
    private int oddsType;

    private ViewPager viewPager;
    @NonNull
    private ArrayList<CompanyInfo> companies = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Passing null instead of savedInstanceState means no saved state is restored here.
        // Together with onRestoreInstanceState clearing its bundle, the screen is always rebuilt
        // from the intent.
        super.onCreate(null);
        setContentView(R.layout.activity_odd_detail);
        Intent intent = getIntent();
        if (null == intent)
        {
            CustomLogService.exception(new RuntimeException("intent is null"));
            finish();
        }
        else
        {
            String matchId = intent.getStringExtra("matchId");
            String hostId = intent.getStringExtra("hostId");
            String guestId = intent.getStringExtra("guestId");
            int defaultTab = intent.getIntExtra("position", 0);
            // All three ids are required. If any one is empty, the error is logged and the screen
            // closes before any view setup.
            if (SportTools.isEmpty(matchId) || SportTools.isEmpty(hostId) || SportTools.isEmpty(guestId))
            {
                CustomLogService.exception(new RuntimeException("args is null"));
                finish();
            }
            else
            {
                oddsType = intent.getIntExtra("type", 0);
                // An out-of-range type such as 3 or -1 falls back to 0, which keeps every table
                // lookup below within bounds.
                if (oddsType >= tabTitleIds.length || oddsType < 0)
                {
                    oddsType = 0;
                }
                // The company list arrives as JSON under the key companyId. If parsing yields
                // null, the empty list stays, and the company strip shows no tabs.
                ArrayList<CompanyInfo> cis = (ArrayList<CompanyInfo>) JsonAgent.deserialize(intent.getStringExtra("companyId"), ArrayList.class,
                        CompanyInfo.class);
                if (cis != null)
                {
                    companies = cis;
                }

                CustomTitleLayout titleLayout = (CustomTitleLayout) findViewById(R.id.title);
                titleLayout.setOnClickListener(backClickListener);
                titleLayout.setLeftBtn(R.drawable.icon_back);
                titleLayout.setTitle(SportTools.getStringById(tabTitleIds[oddsType]));

                TabLayout tab = (TabLayout) findViewById(R.id.company);
                tab.setOrientation(LinearLayout.VERTICAL, Gravity.LEFT);
                tab.setTabHeight(SportTools.getPixelByDip(40));
                tab.setIndicatorWidth(SportTools.getPixelByDip(4));
                tab.setIndicatorHeight(-1);
                tab.setTabBackgroundDrawable(new ColorDrawable(SportTools.getColorById(R.color.custom_background)),
                        new ColorDrawable(SportTools.getColorById(R.color.custom_white)));
                tab.setTabLayoutAdapter(new CompanyTabAdapter(tab));
                // defaultTab indexes companies. The same index picks the initial company id for
                // the cache below, when the list has it.
                tab.setSelectedTabPosition(defaultTab);
                tab.setOnTabChangedListener(new CompanyTabListener());

                TabLayout typeTab = (TabLayout) findViewById(R.id.type);
                viewPager = (ViewPager) findViewById(R.id.view_pager);
                // The pager adapter reads oddsType in its constructor, so oddsType must already be
                // set, as it is a few lines above.
                OddsPagerAdapter pagerAdapter = new OddsPagerAdapter(this);
                typeTab.setIndicatorWidth(-1);
                viewPager.setAdapter(pagerAdapter);
                typeTab.setupWithViewPager(viewPager);
                typeTab.setOnTabChangedListener(new TypeTabListener());

                // The cache is given a company id only when defaultTab is a valid index. For
                // example, position 2 with two companies leaves the cache without one.
                detailCache = new OddsDetailCache(matchId, hostId, guestId, oddsType);
                if (defaultTab >= 0 && defaultTab < companies.size())
                {
                    detailCache.setCompanyId(companies.get(defaultTab).getCompanyId());
                }
                // The same-odds headers follow the odds type, using the row of three ids for that
                // type.
                sameOddsAdapter.setHeaderIds(sameOddsTextIds[oddsType]);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // The bundle is emptied before the superclass sees it, so nothing saved is put back into
        // the views.
        savedInstanceState.clear();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Each return to the foreground refills the current page from the cache.
        refreshData();
    }

    @Override
    protected void addFilter()
    {
        // The cache's refresh broadcast is the only action registered, and it is what updates the
        // lists while the screen is open.
        filter.addAction(OddsDetailCache.REFRESH_ACTION);
    }

    @Override
    protected void onReceive(@NonNull String action, @NonNull Bundle data)
    {
        if (OddsDetailCache.REFRESH_ACTION.equals(action))
        {
            refreshData();
        }
    }

    private void refreshData()
    {
        // Only the visible page is filled: page 0 is the detail list and page 1 the same-odds
        // list. A page switch changes only the cache's flag through TypeTabListener. The newly
        // shown page gets its data when refreshData next runs, on the cache's broadcast or on
        // onStart.
        if (viewPager.getCurrentItem() == 0)
        {
            analyseAdapter.setItems(detailCache.getOddsItems());
        }
        else
        {
            sameOddsAdapter.setItems(detailCache.getOddsSummaries());
        }
    }

    /**
     * position is the index in companyList of the company tab to select first. A type outside 0 to
     * 2 is reset to 0 by onCreate.
     */
    public static void launch(String matchId, String hostId, String guestId, int type,
            ArrayList<CompanyInfo> companyList, int position)
    {
        Bundle extra = new Bundle();
        extra.putString("matchId", matchId);
        extra.putString("hostId", hostId);
        extra.putString("guestId", guestId);
        extra.putInt("type", type);
        extra.putString("companyId", JsonAgent.serialize(companyList));
        extra.putInt("position", position);
        UiRouter.startActivity(OddsDetailActivity.class, extra);
    }

    private class BackClickListener implements View.OnClickListener
    {
        @Override
        @TransformedDCSDK
        public void onClick(View view)
        {
            // When Monitor.onViewClick returns true, the click ends there without reaching the
            // switch.
            if (Monitor.onViewClick(view))
            {
                Monitor.onViewClickEnd(null);
                return;
            }
            switch (view.getId())
            {
                case R.drawable.icon_back:
                    finish();
                    break;

                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    private class CompanyTabAdapter extends TabLayout.TabLayoutAdapter
    {
        private CompanyTabAdapter(@NonNull TabLayout tab)
        {
            super(tab);
        }

        @Override
        protected int getItemCount()
        {
            // There is one tab per company, in list order, so tab positions double as indexes into
            // companies.
            return companies.size();
        }

        @Override
        protected CharSequence getPageTitle(int position)
        {
            CompanyInfo companyInfo = null;
            // A position outside the list gives a null title instead of throwing.
            if (position >= 0 && position < companies.size())
            {
                companyInfo = companies.get(position);
            }
            return companyInfo != null ? companyInfo.getCompanyCnName() : null;
        }
    }

    private class CompanyTabListener implements TabLayout.OnTabChangedListener
    {
        @Override
        public void onTabChanged(int formerPosition, int currentPosition)
        {
            // The tab position indexes companies directly, using the same order the tab adapter
            // shows.
            detailCache.setCompanyId(companies.get(currentPosition).getCompanyId());
        }
    }

    private class TypeTabListener implements TabLayout.OnTabChangedListener
    {
        @Override
        public void onTabChanged(int formerPosition, int currentPosition)
        {
            // Page 1, the same-odds page, turns the cache's setUseTongpei flag on, and page 0
            // turns it off.
            detailCache.setUseTongpei(currentPosition == 1);
        }
    }

    private class OddsPagerAdapter extends PagerAdapter
    {
        /**
         * There are two pages, detail and same-odds, and pageCount is taken from the title table.
         */
        private final int[] titleIds = new int[]{R.string.odds_details_text, R.string.odds_same_text};
        private final int pageCount = titleIds.length;
        private final View[] pages;

        private OddsPagerAdapter(Context context)
        {
            RecyclerView analyseRecyclerView = new RecyclerView(context);
            RecyclerView sameOddsRecyclerView = new RecyclerView(context);

            LinearLayout container = new LinearLayout(context);

            // Page 0 is a container with a header row above the detail list, while page 1 is the
            // bare same-odds list.
            pages = new View[]{container, sameOddsRecyclerView};

            // The header reuses the detail row layout, so its columns line up with the data rows
            // that OddsAnalyseAdapter binds.
            ViewGroup titleGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_odds_details,
                    container, false);

            analyseRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            analyseRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            sameOddsRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

            container.setOrientation(LinearLayout.VERTICAL);
            container.addView(titleGroup);
            container.addView(analyseRecyclerView);
            // the header row has four columns
            for (int i = 0; i < 4; i++)
            {
                TextView tv = (TextView) titleGroup.getChildAt(i);
                tv.setTextColor(SportTools.getColorById(R.color.custom_text_gray));
                // The labels come from the oddsType row of typeTitleIds, four per row to match
                // this loop. For type 2 they read big, handicap, small and update time.
                tv.setText(SportTools.getStringById(typeTitleIds[oddsType][i]));
            }

            analyseRecyclerView.setAdapter(analyseAdapter);
            sameOddsRecyclerView.setAdapter(sameOddsAdapter);
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            // Each page view serves as its own key object, which is also what instantiateItem
            // returns.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            position = clampPosition(position);
            // The same two views are reused: each is added when instantiated and removed when
            // destroyed.
            container.addView(pages[position]);
            return pages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj)
        {
            position = clampPosition(position);
            // A page is removed only if the object passed in is that same view.
            if (obj == pages[position])
            {
                container.removeView(pages[position]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            position = clampPosition(position);
            return SportTools.getStringById(titleIds[position]);
        }

        /**
         * Any index is forced into 0 to pages.length - 1. With two pages, -1 becomes 0 and 5
         * becomes 1.
         */
        private int clampPosition(int position)
        {
            if (position < 0)
            {
                position = 0;
            }
            else if (position >= pages.length)
            {
                position = pages.length - 1;
            }
            return position;
        }
    }

    /**
     * Runs once when the class loads, so the tables are filled before onCreate or the pager
     * adapter reads them. Each type gets four detail headers and three same-odds headers.
     */
    static
    {
        typeTitleIds[0] = new int[]{R.string.win, R.string.draw, R.string.lose, R.string.update_time};
        typeTitleIds[1] = new int[]{R.string.mls_odds_level, R.string.concede_yes, R.string.mls_odds_level, R.string
                .update_time};
        typeTitleIds[2] = new int[]{R.string.big, R.string.mls_handicap, R.string.small, R.string.update_time};

        sameOddsTextIds[0] = new int[]{R.string.same_odds_win, R.string.same_odds_draw, R.string.same_odds_lose};
        sameOddsTextIds[1] = new int[]{R.string.same_odds_asia_win, R.string.same_odds_asia_draw, R.string
                .same_odds_asia_lose};
        sameOddsTextIds[2] = new int[]{R.string.same_odds_bigsmall_win, R.string.same_odds_bigsmall_draw, R.string
                .same_odds_bigsmall_lose};
    }
}
