/*
 * Hosts the match betting screen: a five-tab bar whose tabs each show a GuessOddsFragment swapped
 * into the container, plus the user's avatar, coin balance and three links that open web pages. On
 * every fragment start GuessManager is asked to load match and user info, and its cached values
 * are applied at once. Registered broadcast filters then react. ACTION_GET_GUESS_ODDS pushes the
 * match detail to every odds fragment, the user-info action refreshes the header, and the
 * match-code action stores the code and starts OddsRefresher. OddsRefresher reloads odds every 10
 * seconds on the main thread until onStop removes it.
 */
package com.plugin.match.task.guess;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradelia.tech.widget.TabLayout;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.sydator.tech.image.ImageAgent;
import com.sydator.tech.widget.RichImageView;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.base.MatchFragment;

import java.util.ArrayList;

import plugin.sportlive.CoinInfo;
import plugin.sportlive.MatchOptions;
import plugin.sportlive.SportTools;
import plugin.sportlive.UserInfo;

public class GuessFragment extends MatchFragment implements View.OnClickListener {

    private RichImageView imageHead;
    private TextView tvAmount;
    private TabLayout tabLayout;

    /**
     * Tab keys passed to each GuessOddsFragment as its "tab" argument; GuessOddsAdapter uses them
     * to pick which play types it lists.
     */
    static final String TAB_ALL_GA = "tabAllGa";
    static final String TAB_SCORE = "tabScore";
    static final String TAB_SPF = "tabSPF";
    static final String TAB_SIZE_OF_BALL = "tabSizeOfBall";
    static final String TAB_YA_PAN = "tabYaPan";
    /**
     * Action whose broadcast makes this fragment push the manager's current match detail to every
     * odds fragment.
     */
    static final String ACTION_GET_GUESS_ODDS = "ACTION.GET_GUESS_ODDS";
    /**
     * 分页tag
     */
    private String[] tabIds = new String[]{TAB_SPF, TAB_ALL_GA, TAB_SCORE, TAB_YA_PAN, TAB_SIZE_OF_BALL};
    /**
     * Lets TabChangeListener skip the first reported tab change; nothing sets it back, so it
     * applies once per fragment instance.
     */
    private boolean isFirst = true;

    /**
     * Filled in onCreateView in tabIds order, so index i holds the fragment for TAB_TITLE[i];
     * TabChangeListener looks fragments up by tab position.
     */
    private ArrayList<GuessOddsFragment> fragments = new ArrayList<>();
    // 投注信息
    private GuessManager guessAgent = new GuessManager();
    // 赛事id
    private String matchId;
    // 竞猜id
    private String guessId;
    // 赛事编号
    private String matchCode;
    /**
     * Bound to the main looper, so OddsRefresher and its reloads run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 赔率刷新逻辑
    private OddsRefresher refreshOddsRunnable = new OddsRefresher();

    /**
     * Titles by tab position; they must stay index-aligned with tabIds, since the adapter reports
     * this array's length as the tab count and the listener uses the same position into fragments.
     */
    private String[] TAB_TITLE = new String[]{"胜平负", "总进球", "比分", "亚盘", "大小球"};

    /**
     * Stores the match id under "matchId" in the arguments, which onCreate reads back; with no
     * arguments matchId stays null.
     */
    public static GuessFragment newInstance(String matchId) {
        GuessFragment fragment = new GuessFragment();
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            matchId = arguments.getString("matchId");
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guess, container, false);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.setOnTabChangedListener(new TabChangeListener());
        tabLayout.setTabLayoutAdapter(new TabTitleAdapter(tabLayout));

        tabLayout.setTextColor(SportTools.getColorById(R.color.custom_text_grey), SportTools.getColorById(R.color.custom_white));
        tabLayout.setTabBackgroundDrawable(SportTools.getDrawableById(R.color.custom_white), SportTools.getDrawableById(R.color.gray_be));
        tabLayout.setIndicatorHeight(0);

        imageHead = (RichImageView) view.findViewById(R.id.image_head);
        imageHead.setCircleImageEnable(true);

        tvAmount = (TextView) view.findViewById(R.id.tv_amount);

        view.findViewById(R.id.image_recharge).setOnClickListener(this);
        view.findViewById(R.id.tv_record).setOnClickListener(this);
        view.findViewById(R.id.tv_award_hall).setOnClickListener(this);

        // 增加5个odds fragment
        for (int i = 0; i < 5; ++i) {
            // The loop bound of 5 matches the length of tabIds; each fragment gets its tab key
            // under "tab", which GuessOddsFragment reads in its onCreate.
            GuessOddsFragment fragment = new GuessOddsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tab", tabIds[i]);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // Selecting position 1 and then 0: if each selection reports a change, the first is
        // swallowed by isFirst and the move to 0 commits the first odds fragment into the
        // container.
        tabLayout.setSelectedTabPosition(1);
        tabLayout.setSelectedTabPosition(0);

        return view;
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick returns true the click ends there and no page is opened.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
        } else {
            switch (v.getId()) {
                case R.id.image_recharge:
                    // 充值
                    SportTools.openUri("https://wap.guesshall.example/redirect?ftl=mobile/recharge/index");
                    break;
                case R.id.tv_award_hall:
                    // 奖品兑换大厅
                    SportTools.openUri("https://wap.guesshall.example/redirect?ftl=mobile/exchange/list/index");
                    break;
                case R.id.tv_record:
                    // 投注记录
                    SportTools.openUri("https://wap.guesshall.example/redirect?ftl=mobile/orderList/index");
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    @Override
    protected void addFilters() {
        super.addFilters();
        // Each handler returns true after acting; the odds filter passes the manager's cached
        // detail, which init ignores when it is null.
        addFilter(ACTION_GET_GUESS_ODDS, new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                init(guessAgent.getMatchDetail());
                return true;
            }
        });
        addFilter("action.GET_GUESS_USER_INFO", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                initUserInfo();
                return true;
            }
        });
        addFilter("action.GET_GUESS_MATCH_CODE", new BaseBroadcastFilter() {
            @Override
            public boolean onReceiver(@NonNull Bundle bundle) {
                // Stored for OddsRefresher, which passes it to loadDetail on each run.
                matchCode = guessAgent.getMatchCode();
                // Each start of the tab asks again: keep one refresh chain, not one more per start.
                handler.removeCallbacks(refreshOddsRunnable);
                handler.post(refreshOddsRunnable);
                return true;
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();

        // Ends the 10-second chain while stopped; it starts again only when the match-code
        // broadcast arrives.
        handler.removeCallbacks(refreshOddsRunnable);
    }

    @Override
    protected void onFragmentStart() {
        super.onFragmentStart();
        // Loads are requested and the cached values applied straight away; fresher results come
        // later through the broadcast filters.
        guessAgent.loadMatchInfo(matchId);
        guessAgent.loadUserInfo();
        init(guessAgent.getMatchDetail());
        initUserInfo();
    }

    private void init(MatchOptions matchOptions) {
        // A null detail is ignored, so fragments keep their last data; fragments whose view does
        // not exist yet only store it.
        if (matchOptions != null) {
            for (GuessOddsFragment fragment : fragments) {
                fragment.setData(matchOptions);
            }
        }
    }

    private void initUserInfo() {
        UserInfo userInfo = guessAgent.getUserInfo();
        if (userInfo != null) {
            // 用户头像和余额
            ImageAgent.load(userInfo.getAvatar()).setErrorResId(R.drawable.icon_head).setImageView(imageHead).fetch();
            CoinInfo coinInfo = userInfo.getPocket();
            if (coinInfo != null) {
                tvAmount.setText(coinInfo.getCoin());
            }
        }
    }

    private class TabChangeListener implements TabLayout.OnTabChangedListener {
        @Override
        public void onTabChanged(int oldPosition, int position) {
            // Replaces the container's fragment with the one at the new position; oldPosition is
            // not used.
            if (isFirst) {
                isFirst = false;
            } else {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragments.get(position));
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Each run reloads odds for matchCode and posts itself again 10,000 ms later, so a single post
     * keeps one chain going until it is removed.
     */
    private class OddsRefresher implements Runnable {

        @Override
        public void run() {
            // 刷新赔率
            guessAgent.loadDetail(matchCode);
            handler.postDelayed(this, 10 * 1000);
        }
    }

    private class TabTitleAdapter extends TabLayout.TabLayoutAdapter {

        TabTitleAdapter(@NonNull TabLayout tabLayout) {
            super(tabLayout);
        }

        @Override
        protected int getItemCount() {
            // The tab count comes from TAB_TITLE, not from tabIds or fragments.
            return TAB_TITLE.length;
        }

        @Override
        protected CharSequence getPageTitle(int position) {
            return TAB_TITLE[position];
        }
    }
}
