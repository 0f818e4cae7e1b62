/*
 * Turns one tab's match options into a list of bet cards. The constructor builds a map from each
 * tab key to its play types: HAD, HHAD, FHAD and HAFU; TTG; CRS; AHC and FAHC; HL and FHL. It
 * keeps the list for its own tab. updateOdds attaches to each play type the OddsPlay whose play
 * type equals its code, drops types without odds and refreshes the list. Binding draws each card
 * as rows of odds cells and groups CRS scores into home win, draw and home loss. Tapping a cell
 * flashes it and opens the guess_pay page with the bet details, and the help icon shows the play's
 * description in a dialog.
 */
package com.plugin.match.task.guess;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.tech.widget.CustomDialog;
import com.sydator.tech.json.JsonAgent;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import plugin.sportlive.MatchOptions;
import plugin.sportlive.OddsItem;
import plugin.sportlive.OddsPlay;
import plugin.sportlive.SportTools;
import plugin.sportlive.TeamInfo;

public class GuessOddsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tabId = GuessFragment.TAB_SPF;
    private Context context;

    /**
     * Built per adapter instance. The list for this adapter's tab becomes options; each updateOdds
     * starts again from a copy of the full list.
     */
    private Map<String, List<GuessPlayOption>> tabOptions = new HashMap<>();
    /**
     * Play types shown, in constructor order; until the first accepted updateOdds it is the tab's
     * own list with every odds value null, so getItemCount returns 0.
     */
    private List<GuessPlayOption> options = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * Background a tapped cell returns to 500 ms after the tap, together with the dark and gray
     * text colors below.
     */
    private int normalBgColor = Color.parseColor("#F2F2F2");
    private int selectedTextColor = SportTools.getColorById(R.color.custom_white);
    private int darkTextColor = SportTools.getColorById(R.color.custom_text_dark_gray);
    private int grayTextColor = SportTools.getColorById(R.color.custom_text_gray);
    private Activity activity;
    /**
     * Last non-empty detail passed to updateOdds; the click listener reads the match code and team
     * names from it.
     */
    private MatchOptions detailInfo;


    GuessOddsAdapter(String tabId, Activity activity) {
        inflater = AppContextHolder.getInstance().getInflater();
        context = AppContextHolder.getInstance().getContext();

        this.tabId = tabId;
        this.activity = activity;

        // Every play option starts with null odds; its code is matched against
        // OddsPlay.getPlayType in updateOdds and against the switch in onBindViewHolder.
        List<GuessPlayOption> options = new ArrayList<>();

        options.add(new GuessPlayOption("HAD", GuessService.getNameByEn("HAD"), SportTools.getStringById(R.string.HAD_desc), null));
        options.add(new GuessPlayOption("HHAD", GuessService.getNameByEn("HHAD"), SportTools.getStringById(R.string.HHAD_desc), null));
        options.add(new GuessPlayOption("FHAD", GuessService.getNameByEn("FHAD"), SportTools.getStringById(R.string.FHAD_desc), null));
        options.add(new GuessPlayOption("HAFU", GuessService.getNameByEn("HAFU"), SportTools.getStringById(R.string.HAFU_desc), null));

        tabOptions.put(GuessFragment.TAB_SPF, options);

        options = new ArrayList<>();
        options.add(new GuessPlayOption("TTG", GuessService.getNameByEn("TTG"), SportTools.getStringById(R.string.TTG_desc), null));

        tabOptions.put(GuessFragment.TAB_ALL_GA, options);

        options = new ArrayList<>();
        options.add(new GuessPlayOption("CRS", GuessService.getNameByEn("CRS"), SportTools.getStringById(R.string.CRS_desc), null));

        tabOptions.put(GuessFragment.TAB_SCORE, options);

        options = new ArrayList<>();
        options.add(new GuessPlayOption("AHC", GuessService.getNameByEn("AHC"), SportTools.getStringById(R.string.AHC_desc), null));
        options.add(new GuessPlayOption("FAHC", GuessService.getNameByEn("FAHC"), SportTools.getStringById(R.string.FAHC_desc), null));

        tabOptions.put(GuessFragment.TAB_YA_PAN, options);

        options = new ArrayList<>();
        options.add(new GuessPlayOption("HL", GuessService.getNameByEn("HL"), SportTools.getStringById(R.string.HL_desc), null));
        options.add(new GuessPlayOption("FHL", GuessService.getNameByEn("FHL"), SportTools.getStringById(R.string.FHL_desc), null));

        tabOptions.put(GuessFragment.TAB_SIZE_OF_BALL, options);

        this.options = tabOptions.get(this.tabId);
    }


    public void updateOdds(MatchOptions matchOptions) {
        // A null detail, a null option list or an empty list of lists leaves the current cards
        // unchanged.
        if (matchOptions != null && matchOptions.getOptionLists() != null && matchOptions.getOptionLists().size() > 0) {
            detailInfo = matchOptions;
            // ArrayList's copy is a new list over the same GuessPlayOption objects held in
            // tabOptions. Removing entries below leaves the tab's full list intact, but odds are
            // written onto those objects, so each option is reset to null first.
            options = new ArrayList<>(tabOptions.get(tabId));
            // 更新赔率信息
            for (GuessPlayOption option : options) {
                option.setOddsPlay(null);
                // Every list of plays is scanned and the last OddsPlay with a matching play type
                // wins; if HAD appears in two lists, the one found later is kept.
                for (List<OddsPlay> oddsPlays : matchOptions.getOptionLists()) {
                    for (OddsPlay oddsPlay : oddsPlays) {
                        if (oddsPlay.getPlayType().equals(option.getCode())) {
                            option.setOddsPlay(oddsPlay);
                        }
                    }
                }
            }
            // 从options删除没有赔率的选项
            Iterator<GuessPlayOption> iterator = options.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getOddsPlay() == null) {
                    iterator.remove();
                }
            }

            // After the removal every remaining option has odds, so getItemCount equals
            // options.size().
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppContextHolder.getInstance().getInflater().inflate(R.layout.item_guess, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        if (options.size() == 0) {
            return;
        }
        GuessPlayOption option = options.get(position);
        if (option.getOddsPlay() == null) {
            // 如果没有赔率，向上返回
            return;
        }
        holder.titleView.setText(option.getTitle());
        holder.helpView.setOnClickListener(new HelpClickListener(option.getDescription()));
        // Rows are rebuilt on every bind because a recycled holder still holds the previous card's
        // rows.
        holder.contentLayout.removeAllViews();

        List<OddsItem> items = option.getOddsPlay().getOptions();

        // Three columns for HAD, HHAD, FHAD and HAFU; two for TTG; a grouped three-column layout
        // for CRS; two columns with white spacing between rows for AHC, HL, FAHC and FHL. A code
        // outside these cases shows only its title and help icon.
        switch (option.getCode()) {
            case "HAD":
            case "HHAD":
            case "FHAD":
            case "HAFU":
                // 3个选项
                addOptionRows(option, holder, 3, false, items);
                break;
            case "TTG":
                // 2个选型
                addOptionRows(option, holder, 2, false, items);
                break;
            case "CRS":
                bindOutcomeColumns(option, holder, 3, false);
                break;
            case "AHC":
            case "HL":
            case "FAHC":
            case "FHL":
                // 2个选项
                addOptionRows(option, holder, 2, true, items);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only options carrying odds, which keeps the count at 0 while options is still the
        // constructor's list without odds.
        int count = 0;
        for (GuessPlayOption option : options) {
            if (option.getOddsPlay() != null) {
                ++count;
            }
        }
        return count;
    }

    // 比分，按主胜、平、主负分组显示
    private void bindOutcomeColumns(@NonNull GuessPlayOption option, ItemViewHolder holder, int columnCount, boolean hasBottomSpace) {
        if (option.getOddsPlay() == null) {
            return;
        }
        // 分成3组；第一组胜，第二组平，第三组负。
        // 每组单独显示标题。
        // 注意：原始的赔率顺序是乱的。

        List<OddsItem> options = option.getOddsPlay().getOptions();
        List<OddsItem> winCols = new ArrayList<>();
        List<OddsItem> drawCols = new ArrayList<>();
        List<OddsItem> loseCols = new ArrayList<>();
        OddsItem winOthers = null;
        OddsItem loseOthers = null;
        OddsItem drawOthers = null;
        // 分配选项到3组
        for (OddsItem item : options) {
            String name = item.getName();
            if (name != null) {
                String[] sides = name.split(":");
                if (sides.length == 2) {
                    if (sides[0].equals(sides[1])) {
                        drawCols.add(item);
                    } else if (Integer.valueOf(sides[0]) > Integer.valueOf(sides[1])) {
                        winCols.add(item);
                    } else {
                        loseCols.add(item);
                    }
                }
            }

            // The catch-all items are held back so they can be appended after sorting and end
            // their group.
            if ("胜其他".equals(name)) {
                winOthers = item;
            } else if ("负其他".equals(name)) {
                loseOthers = item;
            } else if ("平其他".equals(name)) {
                drawOthers = item;
            }
        }
        // 排序
        Collections.sort(winCols);
        Collections.sort(drawCols);
        Collections.sort(loseCols);

        if (winOthers != null) {
            winCols.add(winOthers);
        }
        if (loseOthers != null) {
            loseCols.add(loseOthers);
        }
        if (drawOthers != null) {
            drawCols.add(drawOthers);
        }

        // Each group then gets its header label followed by its rows; an empty group still gets
        // its header.
        holder.contentLayout.removeAllViews();
        // 主胜
        addHeaderLabel(holder.contentLayout, "主胜");
        addOptionRows(option, holder, columnCount, hasBottomSpace, winCols);
        // 平
        addHeaderLabel(holder.contentLayout, "平");
        addOptionRows(option, holder, columnCount, hasBottomSpace, drawCols);
        // 主负
        addHeaderLabel(holder.contentLayout, "主负");
        addOptionRows(option, holder, columnCount, hasBottomSpace, loseCols);
    }

    /**
     * Group header: 15sp dark gray text at full width, with 27dp above, 7dp below and a 25dp left
     * indent.
     */
    private void addHeaderLabel(ViewGroup parent, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(15);
        textView.setTextColor(SportTools.getColorById(R.color.custom_text_dark_gray));
        textView.setText(text);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = SportTools.getPixelByDip(27);
        params.leftMargin = SportTools.getPixelByDip(25);
        params.bottomMargin = SportTools.getPixelByDip(7);

        parent.addView(textView, params);
    }

    /**
     * 根据相应的选项列表，显示赔率信息
     *
     * @param option        选项
     * @param columnCount   要显示的列数
     * @param hasBottomSpace 是否在每行添加白色分隔空间
     * @param options       赔率信息
     */
    private void addOptionRows(@NonNull GuessPlayOption option, ItemViewHolder holder, int columnCount, boolean hasBottomSpace, List<OddsItem> options) {
        if (option.getOddsPlay() == null) {
            return;
        }
        // A row is 3 × 110dp or 2 × 165dp, both 330dp, so two- and three-column cards line up.
        int rowHeight = SportTools.getPixelByDip(60);
        int colWidth = 0;

        if (columnCount == 3) {
            colWidth = SportTools.getPixelByDip(110);
        } else {
            colWidth = SportTools.getPixelByDip(165);
        }

        // 1px * rowHeight * 赛事选择灰色
        LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(1, rowHeight);
        // 1px * (colWidth * columnCount) * 赛事间隔
        LinearLayout.LayoutParams verticalColParams = new LinearLayout.LayoutParams(colWidth * columnCount, 1);

        // Rounds up so a partial last row is drawn; 7 items in 3 columns give ceil(2.33) = 3 rows
        // holding items 0–2, 3–5 and 6. An empty list gives 0 rows and adds nothing.
        int rowCount = (int) Math.ceil(options.size() / (columnCount * 1.0));

        for (int i = 0; i < rowCount; ++i) {

            if (i > 0) {
                // 添加水平分隔线(或)白色空间
                View view = new View(context);
                if (hasBottomSpace) {
                    // One verticalColParams object serves every separator, so its bottom margin is
                    // set on each pass.
                    verticalColParams.bottomMargin = SportTools.getPixelByDip(15);
                    view.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
                } else {
                    verticalColParams.bottomMargin = 0;
                    view.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
                holder.contentLayout.addView(view, verticalColParams);
            }

            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setBackgroundColor(SportTools.getColorById(R.color.custom_green));
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // Each row is a horizontal layout, column width times column count wide and 60dp high,
            // with its cells centred.
            holder.contentLayout.addView(rowLayout, new LinearLayout.LayoutParams(colWidth * columnCount, rowHeight));

            // j runs over row i's slice; row 1 with 3 columns covers j = 3 to 5, cut short at the
            // end of the list.
            for (int j = i * columnCount; j < options.size() && j < i * columnCount + columnCount; ++j) {
                final OddsItem choice = options.get(j);

                View view = inflater.inflate(R.layout.item_guess_choose, null, false);
                String leftText = "";
                // A concedePoint entry in the item's extra map is put in front of the name shown.
                if (choice.getExtra() != null && choice.getExtra().containsKey("concedePoint")) {
                    leftText = choice.getExtra().get("concedePoint");
                }

                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                tv.setText(leftText + choice.getName());

                TextView valueView = (TextView) view.findViewById(R.id.tv_value);
                valueView.setText(choice.getOdds());

                view.setOnClickListener(new ChoiceClickListener(choice, tv, valueView));

                // The last item of the list stretches to fill the rest of its row; every other
                // cell takes one column width.
                rowLayout.addView(view, (j == options.size() - 1) ? new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, rowHeight) : new LinearLayout.LayoutParams(colWidth,
                        rowHeight));

                // A 1px divider follows each cell whose position is not the row's final column;
                // with 3 columns that means after j = 0 and 1 in row 0, not after 2.
                if (j < (i + 1) * columnCount - 1) {
                    // 添加竖直分隔线
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#D8D8D8"));
                    rowLayout.addView(divider, colParams);
                }
            }
        }
    }

    /**
     * Handles a tap on one odds cell by briefly highlighting it and opening the bet page with that
     * item's details.
     */
    private class ChoiceClickListener implements View.OnClickListener {

        private OddsItem choice;
        private TextView nameView;
        private TextView valueView;

        ChoiceClickListener(OddsItem choice, TextView nameView, TextView valueView) {
            this.choice = choice;
            this.nameView = nameView;
            this.valueView = valueView;
        }

        @Override
        @TransformedDCSDK
        public void onClick(final View view) {
            if (Monitor.onViewClick(view)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            // A red background and white text are held for 500 ms, then reset to the normal
            // background with dark name text and gray odds text.
            view.setBackgroundColor(SportTools.getColorById(R.color.custom_red));
            nameView.setTextColor(selectedTextColor);
            valueView.setTextColor(selectedTextColor);

            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setBackgroundColor(normalBgColor);
                    nameView.setTextColor(darkTextColor);
                    valueView.setTextColor(grayTextColor);
                }
            }, 500);

            Bundle bundle = new Bundle();
            bundle.putString("name", choice.getName());
            bundle.putString("odds", choice.getOdds());
            bundle.putString("playType", choice.getPlayType());
            bundle.putInt("investLimit", choice.getInvestLimit());
            // Besides the separate fields, the whole item is sent as JSON under "option".
            bundle.putString("option", JsonAgent.serialize(choice));

            // Stays empty unless the last detail has match info with both teams, giving "Home VS
            // Away"; matchCode is added only when match info exists.
            String hostGuestName = "";
            // 比赛名称
            if (detailInfo != null && detailInfo.getMatchInfo() != null) {
                bundle.putString("matchCode", detailInfo.getMatchInfo().getMatchCode());
                TeamInfo home = detailInfo.getMatchInfo().getHomeTeam();
                TeamInfo guest = detailInfo.getMatchInfo().getAwayTeam();

                if (home != null && guest != null) {
                    hostGuestName = home.getName() + " VS " + guest.getName();
                }
            }
            bundle.putString("hostGuestName", hostGuestName);

            // 打开投注页面
            SportTools.openUri("guess_pay", bundle);
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Shows the play description in a dialog whose single left button, labelled from
     * R.string.know, dismisses it.
     */
    private class HelpClickListener implements View.OnClickListener {

        private String description;
        public HelpClickListener(String description) {
            this.description = description;
        }

        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setContentText(description);
            dialog.setLeftBtnText(R.string.know);
            dialog.setLeftBtnListener(new CustomDialog.OnClickListener() {
                @Override
                public void onClick(CustomDialog dialog, View view) {
                    Monitor.dismissDialog(dialog);
                }
            });
            Monitor.showDialog(dialog);
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Holds the item_guess views: the title, the help icon and the layout that rows are added to.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        LinearLayout contentLayout;
        View helpView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_content);
            helpView = itemView.findViewById(R.id.view_help);
        }
    }
}
