/*
 * Renders a match analysis list as a RecyclerView adapter with four fixed sections, one per
 * position: standings, head-to-head history, each team's recent matches, and each team's upcoming
 * matches. setData supplies the match and standings, setAnalyzeData supplies the match history,
 * and each call rebinds everything; a section whose data is still null keeps its inflated layout.
 * Binding builds rows in code through fillBattleLayout, addStandingTable and addFutureMatches,
 * while tab clicks only switch colours and visibility among layouts filled at bind time.
 * resolveTopRows writes topHostRow and topGuestRow, which fillGradeHolder reads straight after.
 */
package com.plugin.match.task.analyze.basic;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.data_cache.MatchInfo;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.widget.FlexibleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import plugin.sportlive.ClubStandings;
import plugin.sportlive.MatchEntry;
import plugin.sportlive.MatchHistory;
import plugin.sportlive.MatchHistorySummary;
import plugin.sportlive.SportTools;
import plugin.sportlive.StandingRow;
import plugin.sportlive.StandingsTable;

/**
 * getItemViewType returns the position, so each of the four sections has its own view type and
 * holder class and a holder is only ever rebound to its own section. Because rebinding does
 * happen, each fill step clears or replaces what it added before.
 */
public class BasicAnalyzeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Standings for the grade section, set only by setData. The expand click handler reads this
     * field again when clicked, so a click uses whatever value the field holds at that moment, not
     * the value from bind time.
     */
    private ClubStandings gradeInfo;

    /**
     * The match being analysed. Its host and guest ids decide row highlighting, the host/guest
     * flags and which side of a result is coloured. The history, recent and future sections bind
     * nothing while it is null.
     */
    private MatchInfo matchInfo;

    /**
     * History data for sections 1 to 3, set by setAnalyzeData. While it is null those three
     * sections keep their layouts as inflated.
     */
    private MatchHistory analyzeData;
    /**
     * Host and guest rows for the top standings summary. resolveTopRows resets and refills both on
     * every bind of the grade section, and fillGradeHolder reads them straight after. Either may
     * stay null when the team is not found.
     */
    private StandingRow topHostRow;
    private StandingRow topGuestRow;

    /**
     * Colours are resolved once when the adapter is constructed and reused for every row: red
     * marks a win and the selected tab, blue a draw, green any other result, gray the unselected
     * tabs, dark gray the opponent's name and black the upcoming-match texts.
     */
    private int redColor = SportTools.getColorById(R.color.custom_red);
    private int darkGrayColor = SportTools.getColorById(R.color.custom_text_dark_gray);
    private int blackColor = SportTools.getColorById(R.color.custom_text_black);
    private int greenColor = SportTools.getColorById(R.color.custom_green);
    private int grayColor = SportTools.getColorById(R.color.custom_text_gray);
    private int blueColor = SportTools.getColorById(R.color.custom_text_blue);

    /**
     * Fetched in the field initializer, so AppContextHolder.getInstance() must return a usable
     * holder by the time the adapter is constructed.
     */
    private LayoutInflater inflater = AppContextHolder.getInstance().getInflater();

    /**
     * Both values are stored before the single notifyDataSetChanged, so the grade section never
     * binds new standings against an old match.
     */
    public void setData(@NonNull MatchInfo info, ClubStandings data) {
        matchInfo = info;
        gradeInfo = data;
        notifyDataSetChanged();
    }

    /**
     * Package-private. The full refresh rebinds the history, recent and future sections, which all
     * read this value.
     */
    void setAnalyzeData(MatchHistory data) {
        analyzeData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        RecyclerView.ViewHolder result = null;
        // viewType equals the position, so 0 to 3 select the standings, history, recent and future
        // layouts. Any other value would return null, but getItemCount's fixed 4 only produces
        // positions 0 to 3.
        if (viewType == 0) {
            convertView = inflater.inflate(R.layout.item_grade, parent, false);
            result = new GradeHolder(convertView);
        } else if (viewType == 1) {
            convertView = inflater.inflate(R.layout.item_history_battle, parent, false);
            result = new HistoryBattleHolder(convertView);
        } else if (viewType == 2) {
            convertView = inflater.inflate(R.layout.item_recent_battle, parent, false);
            result = new RecentBattleHolder(convertView);
        } else if (viewType == 3) {
            convertView = inflater.inflate(R.layout.layout_future_match, parent, false);
            result = new FutureMatchHolder(convertView);
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type. The four sections have distinct layouts and holder
        // classes, and this keeps a holder from being handed to another section.
        return position;
    }

    @Override
    public int getItemCount() {
        // Always four sections, present even before any data arrives. onBindViewHolder skips
        // filling those whose data is null.
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The grade section checks only gradeInfo. A non-empty table list shows the standings; a
        // null or empty one shows layoutEmpty instead. addStandingTable also reads matchInfo,
        // which setData stores together with gradeInfo.
        if (holder instanceof GradeHolder && gradeInfo != null) {
            GradeHolder gradeHolder = (GradeHolder) holder;
            if (gradeInfo.getTableVos() != null && gradeInfo.getTableVos().size() > 0) {
                gradeHolder.layoutAll.setVisibility(View.VISIBLE);
                gradeHolder.layoutEmpty.setVisibility(View.GONE);
                fillGradeHolder(gradeHolder);
            } else {
                gradeHolder.layoutAll.setVisibility(View.GONE);
                gradeHolder.layoutEmpty.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof HistoryBattleHolder) {
            // The history section fills all three tab layouts at once with type 1, so each summary
            // line carries the prefixed host name. Every call passes the host's id, so each row's
            // result colour is shown from the host's side whether the host played at home or away.
            // Tab clicks afterwards only switch colours and visibility.
            if (analyzeData != null && matchInfo != null) {
                HistoryBattleHolder historyBattleHolder = (HistoryBattleHolder) holder;
                MatchHistorySummary historyBattle = analyzeData.getHistoryMatch();
                if (historyBattle != null) {
                    final List<MatchEntry> defaultList = historyBattle.getDefaultList();
                    List<MatchEntry> sameHostGuestList = historyBattle.getHostVisitList();
                    List<MatchEntry> sameLeagueList = historyBattle.getSameLeagueList();
                    fillBattleLayout(historyBattleHolder.layoutAll, defaultList, historyBattle.getDefaultDesc(),
                            "主队" + matchInfo.getHostName(), 1, matchInfo.getHostId());
                    fillBattleLayout(historyBattleHolder.layoutSameHostGuest, sameHostGuestList, historyBattle.getHostVisitDesc(),
                            "主队" + matchInfo.getHostName(), 1, matchInfo.getHostId());
                    fillBattleLayout(historyBattleHolder.layoutSameLeague, sameLeagueList, historyBattle.getSameLeagueDesc(),
                            "主队" + matchInfo.getHostName(), 1, matchInfo.getHostId());
                    // When Monitor.onViewClick returns true the listener changes nothing;
                    // Monitor.onViewClickEnd is called on both branches. Listeners are set again
                    // on every bind, replacing the previous ones.
                    historyBattleHolder.allView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                            } else {
                                highlightTabs(historyBattleHolder.allView, historyBattleHolder.hostGuestView,
                                        historyBattleHolder.sameLeagueView);
                                showOnlyFirst(historyBattleHolder.layoutAll, historyBattleHolder.layoutSameHostGuest,
                                        historyBattleHolder.layoutSameLeague);
                                Monitor.onViewClickEnd(null);
                            }
                        }
                    });
                    historyBattleHolder.hostGuestView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                            } else {
                                highlightTabs(historyBattleHolder.hostGuestView, historyBattleHolder.allView,
                                        historyBattleHolder.sameLeagueView);
                                showOnlyFirst(historyBattleHolder.layoutSameHostGuest, historyBattleHolder.layoutAll,
                                        historyBattleHolder.layoutSameLeague);
                                Monitor.onViewClickEnd(null);
                            }
                        }
                    });
                    historyBattleHolder.sameLeagueView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @TransformedDCSDK
                        public void onClick(View v) {
                            if (Monitor.onViewClick(v)) {
                                Monitor.onViewClickEnd(null);
                            } else {
                                highlightTabs(historyBattleHolder.sameLeagueView, historyBattleHolder.allView,
                                        historyBattleHolder.hostGuestView);
                                showOnlyFirst(historyBattleHolder.layoutSameLeague, historyBattleHolder.layoutAll,
                                        historyBattleHolder.layoutSameHostGuest);
                                Monitor.onViewClickEnd(null);
                            }
                        }
                    });
                }
            }
        } else if (holder instanceof RecentBattleHolder) {
            // Unlike the history section, each tab here holds two stacked FlexibleLayouts, host
            // first and then guest, built new on every bind. Type 2 puts the team name in a label
            // beside each summary instead of inside it, and teamId switches to the guest's id for
            // the guest's lists.
            if (analyzeData != null && matchInfo != null) {
                RecentBattleHolder recentBattleHolder = (RecentBattleHolder) holder;
                MatchHistorySummary hostPart = analyzeData.getRecentHost();
                MatchHistorySummary visitPart = analyzeData.getRecentVisit();
                // When both summaries are null nothing is rebuilt, and a rebound holder keeps
                // whatever it showed and the listeners it had before.
                if (hostPart != null || visitPart != null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A team without a summary gets an empty one, so its blocks show the placeholder
                    // line.
                    if (hostPart == null) {
                        hostPart = new MatchHistorySummary();
                    }
                    if (visitPart == null) {
                        visitPart = new MatchHistorySummary();
                    }
                    if (hostPart != null) {
                        //add hostAll
                        recentBattleHolder.layoutAll.removeAllViews();
                        FlexibleLayout hostAll = new FlexibleLayout(AppContextHolder.getInstance().getContext());
                        // Every block in this section uses a flexible view count of 9, whereas the
                        // history holder sets 8 on its three layouts.
                        hostAll.setFlexibleViewCount(9);
                        hostAll.setOrientation(LinearLayout.VERTICAL);
                        recentBattleHolder.layoutAll.addView(hostAll, layoutParams);
                        FlexibleLayout visitAll = new FlexibleLayout(AppContextHolder.getInstance().getContext());
                        visitAll.setFlexibleViewCount(9);
                        visitAll.setOrientation(LinearLayout.VERTICAL);
                        recentBattleHolder.layoutAll.addView(visitAll, layoutParams);
                        fillBattleLayout(hostAll, hostPart.getDefaultList(), hostPart.getDefaultDesc(),
                                matchInfo.getHostName(), 2, matchInfo.getHostId());
                        fillBattleLayout(visitAll, visitPart.getDefaultList(), visitPart.getDefaultDesc(),
                                matchInfo.getGuestName(), 2, matchInfo.getGuestId());

                        //add hostGuest
                        recentBattleHolder.layoutSameHostGuest.removeAllViews();
                        // The same-venue tab reads getHostVisitList and getHostVisitDesc from each
                        // team's own summary, host block first.
                        FlexibleLayout hostFlexibleLayout = new FlexibleLayout(AppContextHolder.getInstance().getContext());
                        hostFlexibleLayout.setFlexibleViewCount(9);
                        hostFlexibleLayout.setOrientation(LinearLayout.VERTICAL);
                        fillBattleLayout(hostFlexibleLayout, hostPart.getHostVisitList(), hostPart.getHostVisitDesc(),
                                matchInfo.getHostName(), 2, matchInfo.getHostId());
                        recentBattleHolder.layoutSameHostGuest.addView(hostFlexibleLayout, layoutParams);
                        FlexibleLayout guestFlexibleLayout = new FlexibleLayout(AppContextHolder.getInstance().getContext());
                        guestFlexibleLayout.setFlexibleViewCount(9);
                        guestFlexibleLayout.setOrientation(LinearLayout.VERTICAL);
                        fillBattleLayout(guestFlexibleLayout, visitPart.getHostVisitList(), visitPart.getHostVisitDesc(),
                                matchInfo.getGuestName(), 2, matchInfo.getGuestId());
                        recentBattleHolder.layoutSameHostGuest.addView(guestFlexibleLayout, layoutParams);

                        //add sameLeague
                        recentBattleHolder.layoutSameLeague.removeAllViews();
                        // The same-league tab follows the same host-then-guest order with each
                        // summary's getSameLeagueList and getSameLeagueDesc.
                        FlexibleLayout hostSameLeagueLayout = new FlexibleLayout(AppContextHolder.getInstance().getContext());
                        hostSameLeagueLayout.setFlexibleViewCount(9);
                        hostSameLeagueLayout.setOrientation(LinearLayout.VERTICAL);
                        fillBattleLayout(hostSameLeagueLayout, hostPart.getSameLeagueList(), hostPart.getSameLeagueDesc(),
                                matchInfo.getHostName(), 2, matchInfo.getHostId());
                        recentBattleHolder.layoutSameLeague.addView(hostSameLeagueLayout, layoutParams);
                        FlexibleLayout guestSameLeagueLayout = new FlexibleLayout(AppContextHolder.getInstance().getContext());
                        guestSameLeagueLayout.setFlexibleViewCount(9);
                        guestSameLeagueLayout.setOrientation(LinearLayout.VERTICAL);
                        fillBattleLayout(guestSameLeagueLayout, visitPart.getSameLeagueList(), visitPart.getSameLeagueDesc(),
                                matchInfo.getGuestName(), 2, matchInfo.getGuestId());
                        recentBattleHolder.layoutSameLeague.addView(guestSameLeagueLayout, layoutParams);

                        // Same tab switching as in the history section. Here the switched
                        // containers are plain LinearLayouts, which showOnlyFirst accepts as
                        // Views.
                        recentBattleHolder.allView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                } else {
                                    highlightTabs(recentBattleHolder.allView, recentBattleHolder.hostGuestView,
                                            recentBattleHolder.sameLeagueView);
                                    showOnlyFirst(recentBattleHolder.layoutAll, recentBattleHolder.layoutSameHostGuest,
                                            recentBattleHolder.layoutSameLeague);
                                    Monitor.onViewClickEnd(null);
                                }
                            }
                        });
                        recentBattleHolder.hostGuestView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                } else {
                                    highlightTabs(recentBattleHolder.hostGuestView, recentBattleHolder.allView,
                                            recentBattleHolder.sameLeagueView);
                                    showOnlyFirst(recentBattleHolder.layoutSameHostGuest, recentBattleHolder.layoutAll,
                                            recentBattleHolder.layoutSameLeague);
                                    Monitor.onViewClickEnd(null);
                                }
                            }
                        });
                        recentBattleHolder.sameLeagueView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @TransformedDCSDK
                            public void onClick(View v) {
                                if (Monitor.onViewClick(v)) {
                                    Monitor.onViewClickEnd(null);
                                } else {
                                    highlightTabs(recentBattleHolder.sameLeagueView, recentBattleHolder.allView,
                                            recentBattleHolder.hostGuestView);
                                    showOnlyFirst(recentBattleHolder.layoutSameLeague, recentBattleHolder.layoutAll,
                                            recentBattleHolder.layoutSameHostGuest);
                                    Monitor.onViewClickEnd(null);
                                }
                            }
                        });
                    }
                }
            }
        } else if (holder instanceof FutureMatchHolder) {
            // removeAllViews before the two calls keeps a rebind from appending another pair of
            // blocks. The host's upcoming matches always come before the guest's.
            if (analyzeData != null && matchInfo != null) {
                FutureMatchHolder futureMatchHolder = (FutureMatchHolder) holder;
                List<MatchEntry> hostFutureList = analyzeData.getHostFutureMatch();
                List<MatchEntry> visitFutureList = analyzeData.getVisitFutureMatch();
                futureMatchHolder.layoutContent.removeAllViews();
                addFutureMatches(matchInfo.getHostName(), hostFutureList, futureMatchHolder.layoutContent);
                addFutureMatches(matchInfo.getGuestName(), visitFutureList, futureMatchHolder.layoutContent);
            }
        }
    }

    /**
     * Appends one team block to container: a 45dp bold title row with the team name and, only for
     * a non-empty list, an unfilled item_future_match row followed by one filled row per match. A
     * null or empty list leaves the title on its own with no placeholder text, unlike
     * fillBattleLayout.
     */
    private void addFutureMatches(String title, List<MatchEntry> futures, LinearLayout container) {
        TextView titleView = new TextView(AppContextHolder.getInstance().getContext());
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(Color.parseColor("#3C3C3C"));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SportTools.getPixelByDip(45));
        titleView.setPadding(SportTools.getPixelByDip(15), 0, 0, 0);
        titleView.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
        container.addView(titleView, titleParams);
        if (futures != null && futures.size() != 0) {
            // This row is inflated without any field being set, so it shows the layout's default
            // contents above the data rows.
            container.addView(inflater.inflate(R.layout.item_future_match, container, false));
            for (int index = 0; index < futures.size(); index++) {
                MatchEntry entry = futures.get(index);
                View convertView = inflater.inflate(R.layout.item_future_match, container, false);
                // Backgrounds alternate by index: rows 0, 2, 4 are white and rows 1, 3, 5 are
                // gray_f8fcfb. The count restarts at 0 for each team.
                if (index % 2 == 0) {
                    convertView.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
                } else {
                    convertView.setBackgroundColor(SportTools.getColorById(R.color.gray_f8fcfb));
                }
                TextView tvMatchName = convertView.findViewById(R.id.tv_begin_time);
                tvMatchName.setText(entry.getMatchName());
                TextView tvBeginTime = convertView.findViewById(R.id.tv_match_time);
                tvBeginTime.setText(entry.getMatchTime());
                tvBeginTime.setVisibility(View.VISIBLE);
                TextView tvDays = convertView.findViewById(R.id.tv_days);
                // The day count gets a 天 suffix, so a value of 5 reads 5天.
                tvDays.setText(entry.getDays() + "天");
                tvDays.setTextColor(blackColor);
                TextView tvHostName = convertView.findViewById(R.id.tv_host_name);
                tvHostName.setText(entry.getHostName());
                tvHostName.setTextColor(blackColor);
                TextView tvGuestName = convertView.findViewById(R.id.tv_guest_name);
                tvGuestName.setText(entry.getGuestName());
                tvGuestName.setTextColor(blackColor);
                TextView tvVs = convertView.findViewById(R.id.tv_vs);
                tvVs.setVisibility(View.VISIBLE);
                container.addView(convertView);
            }
        }
    }

    /**
     * Called on every tab click. The chosen tab turns redColor and the other two turn grayColor,
     * so exactly one of the three looks selected afterwards.
     */
    private void highlightTabs(TextView highlightTab, TextView normalTab1, TextView normalTab2) {
        highlightTab.setTextColor(redColor);
        normalTab1.setTextColor(grayColor);
        normalTab2.setTextColor(grayColor);
    }

    /**
     * Pairs with highlightTabs. The first view becomes VISIBLE and the other two become GONE, so
     * the hidden panes take no space in the item.
     */
    private void showOnlyFirst(View first, View second, View third) {
        first.setVisibility(View.VISIBLE);
        second.setVisibility(View.GONE);
        third.setVisibility(View.GONE);
    }

    /**
     * Rebuilds one list block and hands it to battleLayout.setContentLayout. Type 1 puts name
     * inside the summary line; type 2 puts name in its own label to the left and leaves it out of
     * the line; any other type drops the summary line but still adds the rows. teamId picks whose
     * result is coloured in each row.
     */
    private void fillBattleLayout(FlexibleLayout battleLayout, List<MatchEntry> historyBattle, String desc, String name, int type,
                                  String teamId) {
        // The history holder passes the same FlexibleLayouts on every bind, each time with a new
        // container. When more than one child is present, the child at index 0 is dropped first.
        if (battleLayout.getChildCount() > 1) {
            battleLayout.removeViewAt(0);
        }
        // Everything for this block goes into a new vertical container, so no view from an earlier
        // bind is reused.
        LinearLayout container = new LinearLayout(AppContextHolder.getInstance().getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        // Null and empty lists are treated alike. Only a centred 70dp gray placeholder line is
        // shown, and desc is ignored.
        if (historyBattle == null || historyBattle.size() == 0) {
            TextView textView = new TextView(AppContextHolder.getInstance().getContext());
            textView.setText("暂无历史交锋");
            textView.setTextColor(SportTools.getColorById(R.color.custom_text_gray));
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);
            container.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SportTools.getPixelByDip(70)));
        } else {
            // The summary line is built only when desc is not empty. The header and rows below are
            // still added without it.
            if (SportTools.notEmpty(desc)) {
                String region = type == 1 ? name : "";
                // desc holds: matches, wins, draws, losses, home wins, home draws, home losses
                String[] descs = desc.split(",");
                // For desc "10,5,3,2,3,1,1", type 1 and name N, the line reads 近10场，N5胜 3平 2负，主场
                // 3胜 1平 1负, with wins, draws and losses in red, blue and green. With type 2 the N
                // is left out. A desc with fewer than seven fields makes the indexing throw, and
                // extra fields are ignored.
                String instruction = "<font color='#333333'>" + "近" + descs[0] + "场，" + region + "</font><font color='#e44b69'>"
                        + descs[1] + "胜</font> <font color='#157efb'>" + descs[2] + "平</font> <font color='#109870'>" + descs[3]
                        + "负</font>，<font color='#333333'>主场</font> <font color='#e44b69'>" + descs[4] +
                        "胜</font> <font color='#157efb'>" + descs[5] + "平</font> <font color='#109870'>" + descs[6]
                        + "负</font>";
                TextView descTextView = new TextView(AppContextHolder.getInstance().getContext());
                descTextView.setText(Html.fromHtml(instruction));
                descTextView.setTextSize(12);
                descTextView.setTextColor(SportTools.getColorById(R.color.custom_text_dark_gray));
                descTextView.setGravity(Gravity.CENTER_VERTICAL);
                // The summary row is 42dp tall with a 15dp left margin for both types.
                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , SportTools.getPixelByDip(42));
                descParams.leftMargin = SportTools.getPixelByDip(15);
                // For type 2 the team name and the summary sit side by side in a horizontal row.
                // Both views share nameParams, so the summary also wraps its width and carries the
                // 10dp right margin.
                if (type == 2) {
                    TextView teamNameView = new TextView(AppContextHolder.getInstance().getContext());
                    teamNameView.setText(name);
                    teamNameView.setTextSize(14);
                    teamNameView.setTextColor(Color.parseColor("#3C3C3C"));
                    teamNameView.setGravity(Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    nameParams.rightMargin = SportTools.getPixelByDip(10);

                    LinearLayout battleDesc = new LinearLayout(AppContextHolder.getInstance().getContext());
                    battleDesc.setOrientation(LinearLayout.HORIZONTAL);
                    battleDesc.setGravity(Gravity.CENTER_VERTICAL);
                    battleDesc.addView(teamNameView, nameParams);
                    battleDesc.addView(descTextView, nameParams);
                    container.addView(battleDesc, descParams);
                } else if (type == 1) {
                    container.addView(descTextView, descParams);
                }
            }
            // This row is added before the loop with no field set, so the layout's default
            // contents appear above the data rows. battleLayout is passed only so that inflate can
            // create the layout params; the row itself goes into container.
            container.addView(inflater.inflate(R.layout.item_history_match, battleLayout, false));
            for (int index = 0; index < historyBattle.size(); index++) {
                View convertView = inflater.inflate(R.layout.item_history_match, battleLayout, false);
                // Same striping as the upcoming matches: even indexes are white and odd indexes
                // gray_f8fcfb.
                if (index % 2 == 0) {
                    convertView.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
                } else {
                    convertView.setBackgroundColor(SportTools.getColorById(R.color.gray_f8fcfb));
                }

                MatchEntry entry = historyBattle.get(index);
                TextView tvScore = convertView.findViewById(R.id.tv_score);
                TextView tvHostName = convertView.findViewById(R.id.tv_host_name);
                TextView tvGuestName = convertView.findViewById(R.id.tv_guest_name);
                TextView tvMatchName = convertView.findViewById(R.id.tv_match_name);
                TextView tvBeginTime = convertView.findViewById(R.id.tv_match_time);
                TextView tvWinLose = convertView.findViewById(R.id.tv_win_lose);

                // teamId names the team whose side of the result is shown, not necessarily the
                // home side of the entry: the recent-matches section passes the guest's id for the
                // guest's lists. Only that team's name is coloured by result, and the opponent
                // stays dark gray. entry.getHostId() must not be null.
                if (entry.getHostId().equals(teamId)) {
                    // Result codes map to colours: "3" is red, "1" is blue, and anything else,
                    // null included, is green. The opponent's name always stays dark gray.
                    if ("3".equals(entry.getResult())) {
                        tvHostName.setTextColor(redColor);
                    } else if ("1".equals(entry.getResult())) {
                        tvHostName.setTextColor(blueColor);
                    } else {
                        tvHostName.setTextColor(greenColor);
                    }
                    tvGuestName.setTextColor(darkGrayColor);
                } else {
                    if ("3".equals(entry.getResult())) {
                        tvGuestName.setTextColor(redColor);
                    } else if ("1".equals(entry.getResult())) {
                        tvGuestName.setTextColor(blueColor);
                    } else {
                        tvGuestName.setTextColor(greenColor);
                    }
                    tvHostName.setTextColor(darkGrayColor);
                }

                // The result label follows the same colour rule. A result of "0" gives a green 负,
                // while an unknown code such as "2" is also green but gets an empty label from
                // getResultLabel.
                if ("3".equals(entry.getResult())) {
                    tvWinLose.setTextColor(redColor);
                } else if ("1".equals(entry.getResult())) {
                    tvWinLose.setTextColor(blueColor);
                } else {
                    tvWinLose.setTextColor(greenColor);
                }

                // Score and half-time score are joined as score(half), with the half-time part in
                // lighter gray. For "2-1" and "1-0" the cell reads 2-1(1-0).
                tvScore.setText(Html.fromHtml("<font color='#333333'>" + entry.getScore() + "</font><font color='#999999'>(" + entry.getHalfScore() + ")</font>"));
                tvHostName.setText(entry.getHostName());
                tvGuestName.setText(entry.getGuestName());
                tvMatchName.setText(entry.getMatchName());
                tvBeginTime.setText(entry.getMatchTime());
                tvBeginTime.setVisibility(View.VISIBLE);
                tvWinLose.setText(getResultLabel(entry.getResult()));
                container.addView(convertView);
            }

        }
        // Runs on both branches, so an empty list also replaces earlier content with the
        // placeholder container.
        battleLayout.setContentLayout(container);
    }

    /**
     * Filled by getResultLabel on its first call and not changed afterwards. It labels the same
     * codes that fillBattleLayout colours, plus "0".
     */
    private Map<String, String> resultLabels = new HashMap<>();

    /**
     * Returns the label for a result code, or an empty string for any code not in the map,
     * including null, since containsKey(null) on a HashMap is simply false.
     */
    private String getResultLabel(String result) {
        if (resultLabels.size() == 0) {
            resultLabels.put("3", "胜");
            resultLabels.put("1", "平");
            resultLabels.put("0", "负");
        }
        return resultLabels.containsKey(result) ? resultLabels.get(result) : "";
    }

    /**
     * Holder for the head-to-head section. Its three tab layouts come from the item layout and are
     * reused across binds, so fillBattleLayout receives the same FlexibleLayouts again on each
     * refresh.
     */
    private class HistoryBattleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sameLeagueView;
        TextView hostGuestView;
        TextView allView;
        FlexibleLayout layoutAll;
        FlexibleLayout layoutSameHostGuest;
        FlexibleLayout layoutSameLeague;

        HistoryBattleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            titleView.setText("历史交锋");
            sameLeagueView = itemView.findViewById(R.id.tv_same_league);
            hostGuestView = itemView.findViewById(R.id.tv_host_guest);
            allView = itemView.findViewById(R.id.tv_all);
            layoutAll = itemView.findViewById(R.id.layout_all);
            layoutAll.setFlexibleViewCount(8);
            layoutSameHostGuest = itemView.findViewById(R.id.layout_same_host_guest);
            layoutSameHostGuest.setFlexibleViewCount(8);
            layoutSameLeague = itemView.findViewById(R.id.layout_same_league);
            layoutSameLeague.setFlexibleViewCount(8);
        }
    }

    /**
     * Holder for the recent-matches section. Its tab containers are plain LinearLayouts that each
     * bind clears and refills with new FlexibleLayouts, unlike the history holder.
     */
    private class RecentBattleHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sameLeagueView;
        TextView hostGuestView;
        TextView allView;
        LinearLayout layoutAll;
        LinearLayout layoutSameHostGuest;
        LinearLayout layoutSameLeague;
        FlexibleLayout layoutTest;

        RecentBattleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            titleView.setText("近期赛事");
            sameLeagueView = itemView.findViewById(R.id.tv_same_league);
            hostGuestView = itemView.findViewById(R.id.tv_host_guest);
            allView = itemView.findViewById(R.id.tv_all);
            layoutAll = itemView.findViewById(R.id.layout_all);
            layoutSameHostGuest = itemView.findViewById(R.id.layout_same_host_guest);
            layoutSameLeague = itemView.findViewById(R.id.layout_same_league);
            layoutTest = itemView.findViewById(R.id.layout_test);
        }
    }

    /**
     * layoutContent receives both teams' upcoming-match blocks; onBindViewHolder clears it before
     * adding them.
     */
    private class FutureMatchHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutContent;

        FutureMatchHolder(View itemView) {
            super(itemView);
            layoutContent = itemView.findViewById(R.id.layout_content);
        }
    }

    /**
     * Views of the standings section. layoutTopGrade holds the host/guest summary, layoutAll and
     * layoutSameHostGuest are the two tab panes, layoutCompleteGrade is toggled together with
     * layoutCup through lookCompleteLayout, and layoutEmpty stands in for layoutAll when there are
     * no tables.
     */
    private class GradeHolder extends RecyclerView.ViewHolder {
        TextView hostGuestView;
        TextView allView;
        LinearLayout layoutChoose;
        LinearLayout layoutSameHostGuest;
        LinearLayout layoutAll;
        LinearLayout layoutTopGrade;
        LinearLayout layoutCompleteGrade;
        View lookCompleteLayout;
        View arrowView;
        LinearLayout layoutCup;
        LinearLayout layoutEmpty;

        GradeHolder(View itemView) {
            super(itemView);
            layoutTopGrade = itemView.findViewById(R.id.layout_top_grade);
            layoutCompleteGrade = itemView.findViewById(R.id.layout_complete_grade);
            lookCompleteLayout = itemView.findViewById(R.id.layout_look_complete);
            arrowView = itemView.findViewById(R.id.view_arrow);
            hostGuestView = itemView.findViewById(R.id.tv_host_guest);
            allView = itemView.findViewById(R.id.tv_all);
            layoutChoose = itemView.findViewById(R.id.layout_choose);
            layoutSameHostGuest = itemView.findViewById(R.id.layout_same_host_guest);
            layoutAll = itemView.findViewById(R.id.layout_all);
            layoutCup = itemView.findViewById(R.id.layout_cup);
            layoutEmpty = itemView.findViewById(R.id.layout_empty);
        }
    }

    /**
     * Builds the standings section in order: the two-team summary, then the venue tabs for
     * non-club data, then the collapsed complete standings. The two GONE calls at the end set the
     * starting state and override the VISIBLE set on layoutSameHostGuest earlier, so each bind
     * opens on layoutAll.
     */
    private void fillGradeHolder(final GradeHolder holder) {
        List<StandingRow> topRows = new ArrayList<>();
        holder.layoutTopGrade.removeAllViews();
        // Must run before topRows is built, because it resets and refills the two fields read just
        // below.
        resolveTopRows();
        if (topHostRow != null)
            topRows.add(topHostRow);
        if (topGuestRow != null)
            topRows.add(topGuestRow);
        // addHot true clears layoutTopGrade first and leaves the rows untinted. No title is
        // passed, so the title row keeps its layout default. When neither team is found, only the
        // title row is shown.
        addStandingTable(holder.layoutTopGrade, topRows, true, null);
        holder.layoutAll.setVisibility(View.VISIBLE);
        // When getClub() is true, the venue chooser and its pane are hidden and not refilled, so
        // only layoutAll can be seen.
        if (gradeInfo.getClub()) {
            holder.layoutChoose.setVisibility(View.GONE);
            holder.layoutSameHostGuest.setVisibility(View.GONE);
        } else {
            holder.layoutChoose.setVisibility(View.VISIBLE);
            holder.layoutSameHostGuest.setVisibility(View.VISIBLE);
            // Cleared before one title and one host/visit table per entry are appended, so
            // rebinding does not repeat tables.
            holder.layoutSameHostGuest.removeAllViews();
            List<StandingsTable> tables = gradeInfo.getTableVos();
            if (tables != null && tables.size() > 0) {
                for (StandingsTable table : gradeInfo.getTableVos()) {
                    addStandingTable(holder.layoutSameHostGuest, table.getHostVisitTable(), false, table.getTitle());
                }
            }
            // The two venue tabs swap layoutAll and layoutSameHostGuest and recolour themselves.
            // They look up colours through SportTools on each click instead of using the cached
            // fields.
            holder.allView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        holder.layoutAll.setVisibility(View.VISIBLE);
                        holder.layoutSameHostGuest.setVisibility(View.GONE);
                        holder.allView.setTextColor(SportTools.getColorById(R.color.custom_red));
                        holder.hostGuestView.setTextColor(SportTools.getColorById(R.color.custom_text_gray));
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
            holder.hostGuestView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        holder.layoutAll.setVisibility(View.GONE);
                        holder.layoutSameHostGuest.setVisibility(View.VISIBLE);
                        holder.allView.setTextColor(SportTools.getColorById(R.color.custom_text_gray));
                        holder.hostGuestView.setTextColor(SportTools.getColorById(R.color.custom_red));
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        }
        // the tag holds 1 while the complete standings are expanded; each bind starts collapsed,
        // with the arrow turned back
        holder.lookCompleteLayout.setTag(0);
        // Each toggle turns the arrow a further 180 degrees: 0 to 180 when expanding, then 180 to
        // 360 when collapsing, which looks the same as 0. Resetting here keeps the arrow in step
        // with the collapsed tag after a rebind.
        holder.arrowView.setRotation(0);
        holder.lookCompleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                } else {
                    // setTag stored an autoboxed int, so equals(1) compares it against Integer 1.
                    if (holder.lookCompleteLayout.getTag().equals(1)) {
                        holder.layoutCompleteGrade.setVisibility(View.GONE);
                        holder.arrowView.setRotation(holder.arrowView.getRotation() + 180);
                        holder.lookCompleteLayout.setTag(0);
                        holder.layoutCup.setVisibility(View.GONE);
                    } else {
                        // Expanding rebuilds the complete standings from the current gradeInfo
                        // each time, with one title and total table per entry. It reads
                        // getTableVos() at click time, so the list must be non-null then.
                        holder.layoutCompleteGrade.removeAllViews();
                        for (int i = 0; i < gradeInfo.getTableVos().size(); i++) {
                            StandingsTable table = gradeInfo.getTableVos().get(i);
                            addStandingTable(holder.layoutCompleteGrade, table.getTotalTable(), false, table.getTitle());
                        }
                        holder.layoutCompleteGrade.setVisibility(View.VISIBLE);
                        holder.arrowView.setRotation(holder.arrowView.getRotation() + 180);
                        holder.lookCompleteLayout.setTag(1);
                        holder.layoutCup.setVisibility(View.VISIBLE);
                    }
                    Monitor.onViewClickEnd(null);
                }
            }
        });
        // Both hidden last, so the complete standings start collapsed and the venue pane starts
        // hidden, whatever an earlier bind or click left behind.
        holder.layoutCompleteGrade.setVisibility(View.GONE);
        holder.layoutSameHostGuest.setVisibility(View.GONE);
    }

    /**
     * Appends one title row and then one row per standing to container. addHot true marks the top
     * summary: the container is cleared first and rows keep their layout background. Otherwise
     * rows for the host or guest get a translucent red tint (alpha 0x19 out of 0xFF) and all other
     * rows white. row.getTeamId() and matchInfo must be non-null, since equals and getHostId are
     * called on them.
     */
    private void addStandingTable(LinearLayout container, List<StandingRow> rowList, boolean addHot, String title) {
        if (addHot) {
            container.removeAllViews();
        }
        View convertView = inflater.inflate(R.layout.item_top_grade_title, container, false);
        // The text is replaced only for a non-empty title, so the top summary keeps the title from
        // the layout.
        if (SportTools.notEmpty(title)) {
            TextView titleView = convertView.findViewById(R.id.tv_title);
            titleView.setText(title);
        }
        container.addView(convertView);
        if (rowList != null && rowList.size() != 0) {
            for (StandingRow row : rowList) {
                convertView = inflater.inflate(R.layout.item_top_grade_content, container, false);
                if (!addHot) {
                    if (row.getTeamId().equals(matchInfo.getHostId()) || row.getTeamId().equals(matchInfo.getGuestId())) {
                        convertView.setBackgroundColor(Color.parseColor("#19E92B4B"));
                    } else {
                        convertView.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
                    }
                }
                TextView tvRanking = convertView.findViewById(R.id.tv_ranking);
                tvRanking.setText(row.getRanking());
                TextView tvTeamName = convertView.findViewById(R.id.tv_team_name);
                tvTeamName.setText(row.getTeamName());
                View flagView = convertView.findViewById(R.id.view_host_guest_flag);
                // The host check comes first, so a row matching both ids shows the host flag.
                if (row.getTeamId().equals(matchInfo.getHostId())) {
                    flagView.setBackground(SportTools.getDrawableById(R.drawable.icon_host_flag));
                    flagView.setVisibility(View.VISIBLE);
                } else if (row.getTeamId().equals(matchInfo.getGuestId())) {
                    flagView.setBackground(SportTools.getDrawableById(R.drawable.icon_guest_flag));
                    flagView.setVisibility(View.VISIBLE);
                } else {
                    flagView.setVisibility(View.GONE);
                }
                TextView tvTotal = convertView.findViewById(R.id.tv_total);
                tvTotal.setText(row.getTotal());
                TextView tvWinDrawLose = convertView.findViewById(R.id.tv_win_draw_lose);
                // Values are joined with slashes, so 10 wins, 3 draws and 2 losses read 10/3/2,
                // and 30 goals scored with 12 conceded read 30/12.
                tvWinDrawLose.setText(row.getWin() + "/" + row.getDraw() + "/" + row.getLose());
                TextView tvGsGa = convertView.findViewById(R.id.tv_gs_ga);
                tvGsGa.setText(row.getGoalsScored() + "/" + row.getGoalsAgainst());
                TextView tvPoints = convertView.findViewById(R.id.tv_points);
                tvPoints.setText(row.getPoints());
                container.addView(convertView);
            }
        }
    }

    /**
     * Picks the host and guest rows for the top summary. With one table, both teams are looked up
     * in it, and the last matching row wins because the loop has no break. With two tables, the
     * host comes from the first and the guest from the second. The host search stops at the first
     * match; the guest search keeps the last. A team not found, or any other size, including zero,
     * leaves its field null.
     */
    private void resolveTopRows() {
        // The fields persist between binds. Without this reset, a table list that no longer
        // contains a team would still show that team's old row.
        this.topHostRow = null;
        this.topGuestRow = null;
        List<StandingsTable> tables = this.gradeInfo.getTableVos();
        if (tables != null) {
            if (tables.size() == 1) {
                StandingsTable table = tables.get(0);
                Iterator<StandingRow> iterator = table.getTotalTable().iterator();
                while (iterator.hasNext()) {
                    StandingRow row = iterator.next();
                    if (SportTools.equals(row.getTeamId(), matchInfo.getHostId())) {
                        this.topHostRow = row;
                    }
                    if (SportTools.equals(row.getTeamId(), matchInfo.getGuestId())) {
                        this.topGuestRow = row;
                    }
                }
            } else if (tables.size() == 2) {
                StandingsTable hostTable = tables.get(0);
                StandingsTable guestTable = tables.get(1);
                Iterator<StandingRow> iterator = hostTable.getTotalTable().iterator();
                while (iterator.hasNext()) {
                    StandingRow row = iterator.next();
                    if (SportTools.equals(row.getTeamId(), matchInfo.getHostId())) {
                        this.topHostRow = row;
                        break;
                    }
                }
                iterator = guestTable.getTotalTable().iterator();
                while (iterator.hasNext()) {
                    StandingRow row = iterator.next();
                    if (SportTools.equals(row.getTeamId(), matchInfo.getGuestId())) {
                        this.topGuestRow = row;
                    }
                }
            }
        }
    }

}
