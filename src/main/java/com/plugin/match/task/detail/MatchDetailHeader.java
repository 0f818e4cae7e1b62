/*
 * Drives the match detail header: start() reads the match id from the launching intent, registers
 * UpdateReceiver and posts RefreshTask, which asks MatchInfoHolder to reload the match every 30
 * seconds on the main looper. Each update broadcast pulls the latest MatchInfo from the holder,
 * rebuilds the subtitle and score text, then binds names, logos, scores, status and the live
 * button. The inner LiveSection keeps a three-value state (closed, continue prompt, playing) that
 * decides whether a WebView showing the match's live URL exists, and one ClickListener routes all
 * header buttons to it. stop() undoes start() by unregistering the receiver, cancelling the
 * pending refresh and releasing the WebView.
 */
package com.plugin.match.task.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.tech.util.TypefaceTool;
import com.dradelia.tech.widget.CustomToast;
import com.sydator.tech.image.ImageAgent;
import com.sydator.tech.refresh.NestedRefreshLayout;
import com.sydator.tech.service.WebViewService;
import com.sydator.tech.utils.CustomBroadcastReceiver;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.Locale;

import plugin.sportlive.SportTools;
import plugin.sportlive.TimeFormatter;

/**
 * 详情首页界面 Controller
 */

class MatchDetailHeader {

    private View rootView;
    private View matchInfoLayout;
    private View hostTeamLayout, guestTeamLayout,scoresLayout,middleLayout,detailTimeView;
    private TextView hostName, guestName, hostScore, guestScore,
            hostPenaltyScore, guestPenaltyScore, statusText,detailText;
    private ImageView hostLogo, guestLogo;

    /**
     * Starts as a fresh MatchInfo, so live-section checks made before the first update read a
     * non-null object; each update replaces it with the holder's instance.
     */
    private MatchInfo matchInfo = new MatchInfo();
    /**
     * Kept so bindMatchInfo can reapply the current mode after each update and pick up the newly
     * built texts.
     */
    private boolean liveMode;
    /**
     * Built only while empty, so the date, league and round text, and the large logos, are set
     * from the first update and not changed by later ones.
     */
    private String subtitle;
    private View infoBlock;
    private TextView infoText;
    private LiveSection liveSection;
    /**
     * Rebuilt on every update; shown in infoText only while live mode is on.
     */
    private String scoreText;
    private ImageView hostLogoLarge, guestLogoLarge;
    private MatchDetailActivity activity;
    private NestedRefreshLayout refreshLayout;
    private String matchId;
    /**
     * One-shot flag: cleared by the first update that carries match info, so the player opens
     * automatically at most once per start().
     */
    private boolean autoShowLive;
    /**
     * Bound to the main looper, so RefreshTask and each of its reposts run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ClickListener clickListener = new ClickListener();
    private UpdateReceiver updateReceiver = new UpdateReceiver();
    private RefreshTask refreshTask = new RefreshTask();

    /**
     * rootView is assigned before findViews() and before LiveSection is built, because both look
     * up their child views in it.
     */
    MatchDetailHeader(MatchDetailActivity activity, NestedRefreshLayout refreshLayout,
                      View rootView, View infoBlock, TextView infoText,
                      ImageView hostLogoLarge, ImageView guestLogoLarge) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        this.rootView = rootView;
        this.infoText = infoText;
        this.hostLogoLarge = hostLogoLarge;
        this.guestLogoLarge = guestLogoLarge;
        this.infoBlock = infoBlock;
        findViews();
        liveSection = new LiveSection();
    }

    private void findViews() {
        matchInfoLayout = rootView.findViewById(R.id.match_info);
        hostLogo = (ImageView) rootView.findViewById(R.id.img_logo1);
        guestLogo = (ImageView) rootView.findViewById(R.id.img_logo2);
        hostName = (TextView) rootView.findViewById(R.id.tv_team1);
        guestName = (TextView) rootView.findViewById(R.id.tv_team2);
        hostScore = (TextView) rootView.findViewById(R.id.tv_score1);
        guestScore = (TextView) rootView.findViewById(R.id.tv_score2);
        hostPenaltyScore = (TextView) rootView.findViewById(R.id.tv_host_penalty_score);
        guestPenaltyScore = (TextView) rootView.findViewById(R.id.tv_guest_penalty_score);
        TypefaceTool.setTypeface(guestScore);
        TypefaceTool.setTypeface(hostScore);
        TypefaceTool.setTypeface(hostPenaltyScore);
        TypefaceTool.setTypeface(guestPenaltyScore);
        hostTeamLayout = rootView.findViewById(R.id.ll_team1);
        guestTeamLayout = rootView.findViewById(R.id.ll_team2);
        scoresLayout= rootView.findViewById(R.id.ll_scores);
        middleLayout = rootView.findViewById(R.id.linearLayout3);
        detailTimeView = rootView.findViewById(R.id.detail_time);
        statusText = (TextView) rootView.findViewById(R.id.tv_match_status_desc);
        detailText = (TextView) rootView.findViewById(R.id.tv_detail_desc);
    }

    /**
     * Requires a launching intent with a non-empty "matchId" extra; otherwise the activity is
     * finished, and on an empty id a toast is shown and neither the receiver nor the refresh task
     * is started.
     */
    void start() {
        Intent intent = activity.getIntent();
        if (intent == null) {
            activity.finish();
        } else {
            matchId  = activity.getIntent().getStringExtra("matchId");

            if (SportTools.isEmpty(matchId)) {
                CustomToast.show(SportTools.getStringById(R.string.no_match_info));
                activity.finish();
                return;
            }

            matchId = intent.getStringExtra("matchId");

            // The receiver is registered before the first load is posted, so an update broadcast
            // that follows that load finds it listening.
            updateReceiver.register();
            mainHandler.post(refreshTask);

            // The extra is read as a string and parsed, not read as a boolean extra. The live
            // section opens on the first update, once the match info (and its live URL) is in.
            autoShowLive = SportTools.parseBoolean(intent.getStringExtra("autoShowLive"));
        }
    }

    /**
     * Must pair with start(): removing the callbacks drops the pending 30-second repost, and
     * destroying the WebView releases the live page.
     */
    void stop() {
        updateReceiver.unregister();
        mainHandler.removeCallbacks(refreshTask);
        liveSection.destroyWebView();
    }

    /**
     * In live mode the header shows the score line, e.g. "2 : 1", with both large logos; otherwise
     * it shows the date and league subtitle and hides the logos.
     */
    void setLiveMode(boolean live) {
        liveMode = live;
        if (live) {
            infoText.setText(scoreText);
            hostLogoLarge.setVisibility(View.VISIBLE);
            guestLogoLarge.setVisibility(View.VISIBLE);
        } else {
            infoText.setText(subtitle);
            hostLogoLarge.setVisibility(View.GONE);
            guestLogoLarge.setVisibility(View.GONE);
        }
    }

    /**
     * 更新基础数据，包括联赛名、日期等信息
     */
    private void updateBasicInfo() {
        // Each side falls back to "-" on its own, so scores {2, -1} give "2 : -".
        StringBuilder sb = new StringBuilder();
        int[] scores = matchInfo.getAllScores();
        String s1 = scores[0] == -1 ? "-" : scores[0] + "";
        String s2 = scores[1] == -1 ? "-" : scores[1] + "";
        sb.append(s1).append(" : ").append(s2);
        scoreText = sb.toString();

        if (SportTools.isEmpty(subtitle)) {
            // The subtitle is "<time> <league> <round>", with the time formatted as month-day and
            // hour:minute from the match's millisecond timestamp.
            subtitle = String.format(Locale.CHINA, "%s %s",
                    matchInfo.getLeagueName(),
                    matchInfo.getRoundName());
            String matchTime = TimeFormatter.format(matchInfo.getMatchTimeMillis(), "MM-dd HH:mm");
            subtitle = matchTime + " " + subtitle;

            ImageAgent.load(matchInfo.getHostLogo())
                    .setErrorResId(R.drawable.error_team_logo)
                    .setPlaceholderResId(R.drawable.default_team_logo)
                    .setImageView(hostLogoLarge)
                    .fetch();
            ImageAgent.load(matchInfo.getGuestLogo())
                    .setErrorResId(R.drawable.error_team_logo)
                    .setPlaceholderResId(R.drawable.default_team_logo)
                    .setImageView(guestLogoLarge)
                    .fetch();
        }
    }

    /*******
     * 绑定数据，包括Logo，比分，排名，比赛状态等
     */
    private void bindMatchInfo(@NonNull MatchInfo matchInfo) {
        // Reapplies the current mode so infoText shows the scoreText or subtitle just rebuilt by
        // updateBasicInfo.
        setLiveMode(liveMode);

        // Ranks appear in brackets only when present, e.g. rank "3" gives "Name [3]"; the name is
        // always followed by a space.
        String hostRank = "";
        if (SportTools.notEmpty(matchInfo.getHostRank())) {
            hostRank = String.format(Locale.CHINA, "[%s]", matchInfo.getHostRank());
        }
        String guestRank = "";
        if (SportTools.notEmpty(matchInfo.getGuestRank())) {
            guestRank = String.format(Locale.CHINA, "[%s]", matchInfo.getGuestRank());
        }

        hostName.setText(matchInfo.getHostName() + " " + hostRank);
        guestName.setText(matchInfo.getGuestName() + " " + guestRank);

        ImageAgent.load(matchInfo.getHostLogo())
                .setErrorResId(R.drawable.error_team_logo)
                .setPlaceholderResId(R.drawable.default_team_logo)
                .setImageView(hostLogo)
                .fetch();
        ImageAgent.load(matchInfo.getGuestLogo())
                .setErrorResId(R.drawable.error_team_logo)
                .setPlaceholderResId(R.drawable.default_team_logo)
                .setImageView(guestLogo)
                .fetch();

        int[] allScores = matchInfo.getAllScores();
        // Dashes are shown only when both totals are -1.
        if (allScores[0] == -1 && allScores[1] == -1) {
            hostScore.setText("-");
            guestScore.setText("-");
        } else {
            hostScore.setText(String.valueOf(allScores[0]));
            guestScore.setText(String.valueOf(allScores[1]));
        }

        // The score details and status are bound before the live area is refreshed, and the live
        // button reads the same matchInfo.
        bindPenaltyScores(matchInfo);
        bindHalfScores(matchInfo);
        bindStatus(matchInfo);

        // 刷新直播区域
        liveSection.refreshLiveView();

    }

    /**
     * 绑定点球比分
     */
    private void bindPenaltyScores(MatchInfo matchInfo) {
        // Text is set only when both penalty scores are present, e.g. {4, 3} gives "(4)" and
        // "(3)"; otherwise the views keep whatever text they already had.
        int[] pkScores = matchInfo.getPenaltyScores();
        if (pkScores[0] != -1 && pkScores[1] != -1) {
            hostPenaltyScore.setText("(" + pkScores[0] + ")");
            guestPenaltyScore.setText("(" + pkScores[1] + ")");
        }
    }

    /**
     * 绑定半场比分
     */
    private void bindHalfScores(MatchInfo matchInfo) {
        // Builds one line from up to two parts: half {1, 0} with extra scores present and main {2,
        // 2} gives "<half label> 1:0  <90 min label> 2:2". The 90-minute part appears only when
        // extra scores exist, and with neither the view is cleared.
        StringBuilder builder = new StringBuilder();

        int[] halfScores = matchInfo.getHalfScores();
        if (halfScores[0] != -1 && halfScores[1] != -1) {
            builder.append(SportTools.getStringById(R.string.half_of_game));
            builder.append(" ");
            builder.append(halfScores[0]).append(":").append(halfScores[1]);
        }

        int[] extraScores = matchInfo.getExtraScores();
        int[] mainScores = matchInfo.getScores();
        if (extraScores[0] != -1 && extraScores[1] != -1) {
            builder.append("  ");
            builder.append(SportTools.getStringById(R.string.ninety_min));
            builder.append(" ");
            builder.append(mainScores[0]).append(":").append(mainScores[1]);
        }

        detailText.setText(builder.toString());
    }

    /**
     * 绑定比赛状态信息
     */
    private void bindStatus(MatchInfo matchInfo) {

        // A running minute is shown as, e.g., "90 '" or with injury time "90 ' + 3 '".
        if(matchInfo.getMatchMinute()!=-1){
            int matchMinute = matchInfo.getMatchMinute();
            int injuryMinute = matchInfo.getInjuryMinute();
            String s = matchMinute + " '";
            if(injuryMinute!=-1){
                s+= (" + " + injuryMinute+" '");
            }
            statusText.setText(s);
        }

        // The listed status codes replace any minute text with a fixed label; any other code
        // leaves the minute text, or the earlier text, in place.
        switch (matchInfo.getMatchStatus()) {
            case "6":
                statusText.setText(R.string.has_end);
                break;
            case "3":
                statusText.setText(R.string.postpone);
                break;
            case "13":
                statusText.setText(R.string.penalty_ing);
                break;
            case "9":
                statusText.setText(R.string.mid_court);
                break;
            case "2":
                statusText.setText(R.string.cancel);
                break;
            case "1":
                statusText.setText(R.string.not_start_match);
                break;
            case "5":
                statusText.setText(R.string.suspend);
                break;
        }


    }

    /**
     * Owns the live player area and its button; every state change goes through refreshLiveView,
     * which creates or destroys the WebView to match.
     */
    private class LiveSection {

        private final TextView liveButton;
        private final FrameLayout liveLayout;
        private final View liveTips;
        private final View continuePlayButton;
        private final View closeLiveButton;
        /**
         * 0 means closed, 1 means the continue prompt shown off Wi-Fi, and any other value is
         * treated as playing.
         */
        private int liveState = 0;
        private WebView webView;
        private ImageView backButton;

        public LiveSection() {
            liveButton = (TextView) rootView.findViewById(R.id.match_live);
            liveLayout = (FrameLayout) rootView.findViewById(R.id.match_live_layout);
            liveTips = rootView.findViewById(R.id.match_live_tips);
            continuePlayButton = rootView.findViewById(R.id.continue_play);
            closeLiveButton = rootView.findViewById(R.id.close_live);
            backButton = (ImageView) rootView.findViewById(R.id.image_back_finish);

            liveButton.setOnClickListener(clickListener);
            continuePlayButton.setOnClickListener(clickListener);
            closeLiveButton.setOnClickListener(clickListener);
            backButton.setOnClickListener(clickListener);
        }

        private void openLive() {
            // A missing live URL or status "1" leaves the player closed and the header as it is.
            // Off Wi-Fi, it stops at the continue prompt instead of loading the page.
            if (!hasLiveUrl() || "1".equals(matchInfo.getMatchStatus())) {
                liveState = 0;
                refreshLiveView();
                return;
            } else {
                if (isWifiConnected()) {
                    liveState = 2;
                } else {
                    liveState = 1;
                }
            }

            refreshLiveView();

            // While the player is open the info block is hidden, the page is scrolled to the top
            // and the refresh layout is frozen; closeLive reverses each of these.
            infoBlock.setVisibility(View.GONE);
            refreshLayout.scrollTo(0, 0);
            refreshLayout.setFreezing(true);

            activity.setHeaderScrolled(true);
        }

        /**
         * Called from the continue prompt: moves to playing only if the match still has a live
         * URL, else back to closed.
         */
        private void continuePlay() {
            if (!hasLiveUrl()) {
                liveState = 0;
            } else {
                liveState = 2;
            }

            refreshLiveView();
        }

        /**
         * Always returns to closed, whatever the current state.
         */
        private void closeLive() {
            liveState = 0;

            refreshLiveView();

            infoBlock.setVisibility(View.VISIBLE);
            refreshLayout.setFreezing(false);

            activity.setHeaderScrolled(false);
        }

        /**
         * Renders the view for liveState; called after every state change and on every match
         * update, so the button text tracks the latest status.
         */
        private void refreshLiveView() {
            if (liveState == 0) {
                liveLayout.setVisibility(View.GONE);

                liveButton.setVisibility(View.VISIBLE);
                if (hasLiveUrl()) {
                    // A simple status of -1 dims the button to 0.6 and removes its icon; -3 shows
                    // the replay text; any other value shows the play text with the icon.
                    int matchStatus = MatchInfo.getSimpleStatus(matchInfo);
                    if (matchStatus == -1) {
                        liveButton.setAlpha(0.6f);
                        liveButton.setText(SportTools.getStringById(R.string.match_detail_no_live));
                        liveButton.setCompoundDrawables(null, null, null, null);
                    } else {
                        liveButton.setAlpha(1f);
                        Drawable icon = SportTools.getDrawableById(R.drawable.match_list_live_white);
                        liveButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                        if (matchStatus == -3) {
                            liveButton.setText(SportTools.getStringById(R.string.match_detail_replay_live));
                        } else {
                            liveButton.setText(SportTools.getStringById(R.string.match_detail_play_live));
                        }
                    }
                } else {
                    liveButton.setVisibility(View.GONE);
                }

                // The closed and prompt states both release the WebView, so the page never keeps
                // loading behind them.
                destroyWebView();
            } else if (liveState == 1) {
                liveLayout.setVisibility(View.VISIBLE);
                liveTips.setVisibility(View.VISIBLE);
                continuePlayButton.setVisibility(View.VISIBLE);
                liveLayout.setBackgroundDrawable(SportTools.getDrawableById(R.drawable.match_live_background_dark));

                destroyWebView();
            } else {
                liveLayout.setVisibility(View.VISIBLE);
                liveTips.setVisibility(View.GONE);
                continuePlayButton.setVisibility(View.GONE);
                liveLayout.setBackgroundDrawable(SportTools.getDrawableById(R.drawable.match_live_background_light));

                createWebView();
            }
        }

        /**
         * Builds the WebView only when none exists and a URL is present, so repeated refreshes
         * while playing, such as each update, keep the page already loaded.
         */
        private void createWebView() {
            String webUrl = matchInfo.getHtmlLiveUrl();
            if (webView == null && SportTools.notEmpty(webUrl)) {
                webView = new WebView(activity);
                WebViewService.initialize(webView);

                webView.loadUrl(webUrl);
                liveLayout.addView(webView);

                // The close and back buttons are brought to the front because the WebView is added
                // after them and would otherwise cover them.
                closeLiveButton.bringToFront();
                backButton.bringToFront();
            }
        }

        /**
         * Detaches the WebView from its parent before recycling it, then clears the field so
         * createWebView can build a new one.
         */
        private void destroyWebView() {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }

                WebViewService.recycle(webView);
                webView = null;
            }
        }

        private boolean hasLiveUrl() {
            return SportTools.notEmpty(matchInfo.getHtmlLiveUrl());
        }

        /**
         * Returns false when the service, the active network or its availability is missing, so
         * any non-Wi-Fi or unknown connection leads to the continue prompt.
         */
        private boolean isWifiConnected() {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) AppContextHolder.getInstance().getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    return info.getType() == ConnectivityManager.TYPE_WIFI;
                }
            }

            return false;
        }

    }

    private class ClickListener implements View.OnClickListener {

        @Override
        @TransformedDCSDK
        public void onClick(View view) {
            // When Monitor.onViewClick returns true, the click is ended without dispatching to any
            // button action.
            if (Monitor.onViewClick(view)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            switch (view.getId()) {
                case R.id.match_live:
                    liveSection.openLive();
                    break;

                case R.id.continue_play:
                    liveSection.continuePlay();
                    break;

                case R.id.close_live:
                    liveSection.closeLive();
                    break;

                // The back button on the live area finishes the whole activity.
                case R.id.image_back_finish:
                    if (activity != null) {
                        activity.finish();
                    }
                    break;
            }
            Monitor.onViewClickEnd(null);
        }

    }

    /**
     * Each run starts a new load and reposts itself 30,000 ms later without waiting for the
     * previous load; it keeps running until stop() removes it.
     */
    private class RefreshTask implements Runnable {

        @Override
        public void run() {
            MatchInfoHolder.getInstance().loadMatch(matchId);
            mainHandler.postDelayed(this, 30 * 1000);
        }

    }

    private class UpdateReceiver extends CustomBroadcastReceiver {

        /**
         * Adds the update action to the filter provided by CustomBroadcastReceiver.
         */
        protected void addFilter() {
            filter.addAction("action.UPDATE_BASIC_MATCH_INFO");
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.UPDATE_BASIC_MATCH_INFO".equals(intent.getAction())) {
                // Ignores broadcasts while the holder has no match info, leaving the header as it
                // is.
                if (MatchInfoHolder.getInstance().getMatchInfo() != null) {
                    matchInfo = MatchInfoHolder.getInstance().getMatchInfo();
                    updateBasicInfo();
                    bindMatchInfo(matchInfo);
                    // The automatic open runs after binding, so openLive checks the live URL and
                    // status of the just-received info.
                    if (autoShowLive) {
                        autoShowLive = false;
                        liveSection.openLive();
                    }
                }
            }
        }
    }

}
