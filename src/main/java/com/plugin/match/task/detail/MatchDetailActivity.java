/*
 * Hosts the detail screen for one match: a header, a title bar that fades in on scroll, and a
 * tabbed pager of match fragments. The match id, and optionally a tab id, come from the launch
 * intent. setupTabs builds every tab's fragment up front, and the pager adapter serves those same
 * instances by position. Match info arrives later through the UPDATE_BASIC_MATCH_INFO broadcast,
 * which picks the opening tab once and passes the info to every fragment. A layout listener sizes
 * the content area to fill the space left below the title bar or the header.
 */
package com.plugin.match.task.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.publicservice.MatchFollowService;
import com.dradelia.tech.util.TypefaceTool;
import com.dradelia.tech.widget.CustomToast;
import com.dradelia.tech.widget.TabLayout;
import com.sydator.tech.app.v7.BaseActivity;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.refresh.NestedRefreshLayout;
import com.sydator.tech.utils.LazyFragmentPagerAdapter;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.base.MatchFragment;
import com.plugin.match.task.analyze.AnalyzeFragment;
import com.plugin.match.task.condition.ConditionFragment;
import com.plugin.match.task.guess.GuessFragment;
import com.plugin.match.task.lineup.LineupFragment;
import com.plugin.match.task.odds.OddsDataFragment;
import com.plugin.match.task.predict.PredictFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import plugin.sportlive.ChannelUtils;
import plugin.sportlive.LayoutFactoryFix;
import plugin.sportlive.SportTools;
import plugin.sportlive.StringPair;

public class MatchDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout contentLayout;
    private NestedRefreshLayout refreshLayout;
    private View basicView;
    private View titleBar;
    private View titleContent;
    private ImageView likeButton;
    private TextView titleView;
    private ImageView hostLogo;
    private ImageView guestLogo;

    /**
     * Set through setHeaderScrolled; it decides which view's height is taken off the content area.
     */
    private boolean scrolledPast;
    private MatchDetailHeader headerController;

    /**
     * One instance serves both as the refresh layout's layout listener and as the direct call made
     * in setHeaderScrolled.
     */
    public ContentLayoutListener contentLayoutListener = new ContentLayoutListener();
    private DetailPagerAdapter pagerAdapter;

    private String matchId;
    private String tabId;
    private MatchInfo matchInfo;

    /**
     * tabItems gives the pager its order and titles; tabIds is used only to turn a tab id into a
     * pager position.
     */
    private ArrayList<StringPair> tabItems = new ArrayList<>();
    private ArrayList<String> tabIds = new ArrayList<>();
    /**
     * Keyed by tab id, so each tab has exactly one fragment instance for the activity's life.
     */
    private Map<String,MatchFragment> fragments = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not passed on, so no fragments are restored from it and the tabs
        // always use the fresh instances from setupTabs.
        super.onCreate(null);
        LayoutFactoryFix.clearFactory2(this);
        setContentView(R.layout.activity_match_detail);
        adjustSoftInputModeResize(findViewById(R.id.root));

        final Intent intent = getIntent();
        if(intent != null){
            matchId = getIntent().getStringExtra("matchId");
            if(SportTools.isEmpty(matchId)){
                CustomToast.show(SportTools.getStringById(R.string.no_match_info));
                finish();
            }
            matchId = intent.getStringExtra("matchId");
            tabId = intent.getStringExtra("tabId");
        }

        bindViews();
        // Must run before the adapter is created, since getCount, getItem and getPageTitle all
        // read tabItems.
        setupTabs();
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Tab titles come from getPageTitle, that is, from the values in tabItems.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTextColor(SportTools.getColorById(R.color.custom_text_grey),SportTools.getColorById(R.color.custom_red));
        tabLayout.setIndicatorColor(SportTools.getColorById(R.color.custom_red));

        refreshLayout = (NestedRefreshLayout)findViewById(R.id.layout_root);
        basicView = findViewById(R.id.basic_view);
        refreshLayout.addOnScrollListener(new TitleScrollListener());
        // The header is given the views it updates and is started here; onDestroy stops it.
        headerController = new MatchDetailHeader(this,refreshLayout,basicView,titleContent,titleView,hostLogo,guestLogo);
        headerController.start();
        // The listener runs on each layout change of the refresh layout, so the content height
        // follows size changes.
        refreshLayout.addOnLayoutChangeListener(contentLayoutListener);
    }

    private void selectTab() {
        // No tab is selected until match info has arrived.
        if(matchInfo != null){
            if(SportTools.notEmpty(tabId)){
                // Positions come from indexOf because the odds tab may be absent, which shifts
                // every later tab; an id not in tabIds gives -1.
                viewPager.setCurrentItem(tabIds.indexOf(tabId));
            }else{
                // Without a tab id, the status picks the tab: "2", "3" or "5" open analyse, "1"
                // opens predict, and any other value opens event.
                switch (matchInfo.getMatchStatus()){
                    case "2": case "3": case "5":
                        viewPager.setCurrentItem(tabIds.indexOf("analyse"));
                        break;
                    case "1":
                        viewPager.setCurrentItem(tabIds.indexOf("predict"));
                        break;
                    default:
                        viewPager.setCurrentItem(tabIds.indexOf("event"));
                }
            }
        }
    }

    /**
     * 35 dp converted to pixels once, when the class is loaded.
     */
    private static final float scrollThreshold = SportTools.getPixelByDip(35);

    @Override
    protected void onStart() {
        super.onStart();
        // Read again on every start, so a follow change made elsewhere shows when the user comes
        // back.
        refreshLikeButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(headerController != null){
            headerController.stop();
        }
    }

    private void bindViews(){
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        titleBar = findViewById(R.id.layout_title);
        titleContent = findViewById(R.id.layout_title_content);
        likeButton = (ImageView)findViewById(R.id.btn_like);
        titleView = (TextView)findViewById(R.id.tv_title);
        findViewById(R.id.image_back).setOnClickListener(this);
        hostLogo = (ImageView)findViewById(R.id.image_host_logo);
        guestLogo = (ImageView)findViewById(R.id.image_guest_logo);
        likeButton.setOnClickListener(this);
        TypefaceTool.setTypeface(titleView);
    }

    /**
     * The order of these calls is the tab order: predict, analyse, odds, event, lineup, guess. tabItems,
     * tabIds and fragments must stay in step under the same id.
     */
    private void setupTabs(){
        tabItems.add(new StringPair("predict",SportTools.getStringById(R.string.predict)));
        PredictFragment predictFragment = PredictFragment.newInstance(matchId);
        predictFragment.setActivity(this);
        fragments.put("predict",predictFragment);
        tabIds.add("predict");

        tabItems.add(new StringPair("analyse",SportTools.getStringById(R.string.analyze)));
        AnalyzeFragment analyzeFragment = new AnalyzeFragment();
        fragments.put("analyse",analyzeFragment);
        tabIds.add("analyse");

        // On channels without odds the odds tab is left out entirely, and event becomes the third
        // tab.
        if(!ChannelUtils.isNoOddsChannel()){
            tabItems.add(new StringPair("odds",SportTools.getStringById(R.string.odd)));
            OddsDataFragment oddsDataFragment = new OddsDataFragment();
            oddsDataFragment.setActivity(this);
            fragments.put("odds",oddsDataFragment);
            tabIds.add("odds");
        }


        tabItems.add(new StringPair("event",SportTools.getStringById(R.string.match_event)));
        ConditionFragment conditionFragment = new ConditionFragment();
        fragments.put("event",conditionFragment);
        tabIds.add("event");


        tabItems.add(new StringPair("lineup",SportTools.getStringById(R.string.lineup)));
        fragments.put("lineup",new LineupFragment());
        tabIds.add("lineup");

        tabItems.add(new StringPair("guess",SportTools.getStringById(R.string.guess)));
        fragments.put("guess",GuessFragment.newInstance(matchId));
        tabIds.add("guess");
    }

    @Override
    protected void addFilters() {
        super.addFilters();

        addFilter("action.UPDATE_BASIC_MATCH_INFO", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle data) {
                if(MatchInfoHolder.getInstance().getMatchInfo() != null){
                    // The first info received sets matchInfo and picks the opening tab; later
                    // broadcasts keep that first object and only push it to the fragments again.
                    if(matchInfo == null){
                        matchInfo = MatchInfoHolder.getInstance().getMatchInfo();
                        selectTab();
                    }
                    // Every tab's fragment receives the info on each broadcast; ConditionFragment
                    // keeps only the first non-null value it gets.
                    for(Map.Entry<String,MatchFragment> entry : fragments.entrySet()){
                        MatchFragment matchFragment = entry.getValue();
                        matchFragment.setMatchInfo(matchInfo);
                    }
                }
                return true;
            }
        });
    }

    private void refreshLikeButton(){
        if(MatchFollowService.isFollow(matchId)){
            likeButton.setImageDrawable(SportTools.getDrawableById(R.drawable.logo_like_white));
        }else{
            likeButton.setImageDrawable(SportTools.getDrawableById(R.drawable.logo_unlike_white));
        }
    }

    private class TitleScrollListener extends NestedRefreshLayout.OnScrollListener{

        @Override
        public void onScrollStateChanged(@NonNull NestedRefreshLayout layout) {
            super.onScrollStateChanged(layout);
        }

        @Override
        public void onScrolled(@NonNull NestedRefreshLayout layout) {
            super.onScrolled(layout);
            final int scrollHeight = layout.getScrollY();
            // Below the threshold the bar is fully opaque but has a transparent background, and
            // the header is not in live mode.
            if(scrollHeight < scrollThreshold){
                titleBar.setAlpha(1f);
                titleBar.setBackgroundColor(SportTools.getColorById(R.color.transparent));
                headerController.setLiveMode(false);
            }else{
                titleBar.setBackgroundColor(SportTools.getColorById(R.color.custom_green));
                // Alpha rises from 0 at the threshold to 1 at twice the threshold. For example,
                // with a 70 px threshold a scroll of 105 gives (105 - 70) / 70 = 0.5. Past twice
                // the threshold the value goes above 1.
                titleBar.setAlpha((scrollHeight - scrollThreshold) / scrollThreshold);
                headerController.setLiveMode(true);
            }
        }
    }

    public void setHeaderScrolled(boolean isScrolled){
        scrolledPast = isScrolled;
        // The listener ignores its arguments, so it is called with a null view and zeros just to
        // work out the height again with the new flag.
        contentLayoutListener.onLayoutChange(null,0,0,0,0,0,0,0,0);
    }

    class ContentLayoutListener implements View.OnLayoutChangeListener {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
            final int lastHeight = params.height;

            final int baseHeight = refreshLayout.getHeight();
            final int titleHeight = titleBar.getHeight();
            // Content fills the refresh layout minus the title bar, or minus the basic view once
            // the header is scrolled past. For example, an 1800 px layout with a 150 px title bar
            // gives 1650.
            final int height = scrolledPast ? baseHeight - basicView.getHeight() : baseHeight - titleHeight;

            // setLayoutParams requests a new layout, so it is called only when the height actually
            // changes.
            if(lastHeight != height){
                // A negative result becomes MATCH_PARENT.
                params.height = height >= 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                contentLayout.setLayoutParams(params);
            }
        }
    }

    private class DetailPagerAdapter extends LazyFragmentPagerAdapter {

        FragmentManager fragmentManager;

        DetailPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragmentManager = manager;
        }

        @NonNull
        @Override
        public String getFragmentId(int position) {
            // The key doubles as the fragment id, so each page is identified by its tab id rather
            // than its position.
            return tabItems.get(position).getKey();
        }

        @Override
        public Fragment getItem(int position) {
            final String key = tabItems.get(position).getKey();
            // Returns the prebuilt instance from the map and never creates a new fragment.
            return fragments.get(key);
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems.get(position).getValue();
        }
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click is not handled; onViewClickEnd runs on
        // both paths.
        if(Monitor.onViewClick(v)){
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()){
            case R.id.btn_like:
                // Toggles the follow state, then redraws the icon from the stored state.
                if(MatchFollowService.isFollow(matchId)){
                    MatchFollowService.setFollow(matchId,false);
                }else{
                    MatchFollowService.setFollow(matchId,true);
                }
                refreshLikeButton();
                break;
            case R.id.image_back:
                finish();
        }
        Monitor.onViewClickEnd(null);
    }
}
