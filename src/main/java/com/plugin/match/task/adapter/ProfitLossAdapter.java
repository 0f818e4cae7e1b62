/*
 * Renders one card of 必发 profit and loss data in a RecyclerView. setYingKui stores the data and
 * refreshes, getItemCount reports one row once data is present, and onBindViewHolder rebuilds the
 * card's tables on every bind. The bind first fills a per-option trading table from the bifa list
 * and collects each row's volumeRote. It then builds a three-row comparison of the 99家平均 values
 * against those rates, and finally picks two analysis lines from the max type and the total trade.
 * The title and the index header open explanatory dialogs through one shared click listener, and
 * one shared dismiss listener closes them.
 */
package com.plugin.match.task.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradelia.tech.widget.CustomDialog;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.plugin.sportlive.type.LiveYingKuiJson;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import plugin.sportlive.SportTools;

public class ProfitLossAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Order matters: index i labels contrast row i, and it is the index indexOfOutcome returns for
     * a matching max type.
     */
    private static final String[] outcomeNames = {"主胜", "平局", "主负"};
    /**
     * Header cells of the bifa table, in the order of tv_yingkui_1 to tv_yingkui_5.
     */
    private static final String[] bifaTitles = {"选项","成交价","成交量","庄家盈亏","冷热指数"};
    private static final String[] contrastTitles = {"选项","99家平均","必发"};
    private final LayoutInflater inflater;
    /**
     * Null until setYingKui runs; while it is null, getItemCount is 0 and a bind draws nothing.
     */
    private LiveYingKuiJson yingKui;
    /**
     * Used only as the context of the help dialogs.
     */
    private Activity activity;
    /**
     * Resolved once here. Rise, fall and neutral colour positive, negative and zero values;
     * neutral also marks percentages above 50, and normal marks headers and the other percentages.
     */
    private int normalColor,riseColor,fallColor,neutralColor;
    /**
     * Single instances shared by every bound view.
     */
    private TipClickListener tipClickListener;
    private DialogDismissListener dismissListener;

    public ProfitLossAdapter(Activity activity) {
        // The inflater comes from AppContextHolder, not from the activity passed in.
        this.inflater = AppContextHolder.getInstance().getInflater();
        this.normalColor = SportTools.getColorById(R.color.font_color_6);
        this.riseColor = SportTools.getColorById(R.color.red_bg);
        this.fallColor = SportTools.getColorById(R.color.custom_green);
        this.neutralColor = SportTools.getColorById(R.color.font_color_black);
        this.tipClickListener = new TipClickListener();
        this.dismissListener = new DialogDismissListener();

        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_profit_lose, parent, false);
        return new ProfitLossViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (yingKui != null && holder instanceof ProfitLossViewHolder) {

            ProfitLossViewHolder vh = (ProfitLossViewHolder) holder;

            // Tapping the card title opens the 必发 explanation dialog through the shared listener.
            vh.titleView.setOnClickListener(tipClickListener);

            int total = yingKui.getBifaTotalTrade();
            vh.totalText.setText(SportTools.getStringById(R.string.deal_total,
                    SportTools.formatNumber(total)));

            LiveYingKuiJson.YingKuiItem[] itemList = yingKui.getBifaList();
            // Slot i holds bifa row i's volumeRote. When the list is null or empty, all three stay
            // 0 and the contrast column shows "0.0%".
            float[] volumeRotes = new float[3];

            if (itemList != null && itemList.length > 0){

                // A recycled holder still holds the previous rows, so they are cleared before the
                // header and item rows are added again.
                vh.bifaLayout.removeAllViews();

                View headView = inflater.inflate(R.layout.item_yingkui_bfwy,
                                vh.bifaLayout,false);

                TextView tv1 = (TextView) headView.findViewById(R.id.tv_yingkui_1);
                tv1.setText(bifaTitles[0]);
                tv1.setTextColor(normalColor);

                TextView tv2 = (TextView) headView.findViewById(R.id.tv_yingkui_2);
                tv2.setText(bifaTitles[1]);
                tv2.setTextColor(normalColor);

                TextView tv3 = (TextView) headView.findViewById(R.id.tv_yingkui_3);
                tv3.setText(bifaTitles[2]);
                tv3.setTextColor(normalColor);

                TextView tv4 = (TextView) headView.findViewById(R.id.tv_yingkui_4);
                tv4.setText(bifaTitles[3]);
                tv4.setTextColor(normalColor);

                TextView tv5 = (TextView) headView.findViewById(R.id.tv_yingkui_5);
                Drawable drawRight = SportTools.getDrawableById(R.drawable.icon_help);
                tv5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawRight, null);
                tv5.setOnClickListener(tipClickListener);
                // The new id lets TipClickListener tell this header cell from the title; only the
                // header row's fifth cell gets it.
                tv5.setId(R.id.tv_index);
                tv5.setText(bifaTitles[4]);
                tv5.setTextColor(normalColor);

                vh.bifaLayout.addView(headView);

                for (int i = 0;i < itemList.length;i++) {

                    LiveYingKuiJson.YingKuiItem item = itemList[i];

                    View subView = inflater.inflate(R.layout.item_yingkui_bfwy,
                            vh.bifaLayout, false);
                    TextView mtv1 = (TextView) subView.findViewById(R.id.tv_yingkui_1);
                    mtv1.setText(item.type);

                    TextView mtv2 = (TextView) subView.findViewById(R.id.tv_yingkui_2);
                    mtv2.setText(String.valueOf(item.dealPrice));

                    TextView mtv3 = (TextView) subView.findViewById(R.id.tv_yingkui_3);
                    mtv3.setText(SportTools.formatNumber(item.volume));

                    TextView mtv4 = (TextView) subView.findViewById(R.id.tv_yingkui_4);
                    mtv4.setText(SportTools.formatNumber(SportTools.parseInt("" + item.yingkui)));

                    // For example, 1200 takes riseColor, -300 takes fallColor and 0 takes
                    // neutralColor.
                    if (item.yingkui > 0){

                        mtv4.setTextColor(riseColor);

                    } else if (item.yingkui < 0) {

                        mtv4.setTextColor(fallColor);

                    } else {

                        mtv4.setTextColor(neutralColor);

                    }

                    TextView mtv5 = (TextView) subView.findViewById(R.id.tv_yingkui_5);
                    mtv5.setText(String.valueOf(item.zhishu));

                    vh.bifaLayout.addView(subView);

                    // Same sign rule as the profit column, applied after the row is already added.
                    if (item.zhishu > 0) {

                        mtv5.setTextColor(riseColor);

                    } else if (item.zhishu < 0){

                        mtv5.setTextColor(fallColor);

                    } else {

                        mtv5.setTextColor(neutralColor);

                    }

                    // The pairing is by position, so bifa row i's rate appears in the contrast row
                    // named outcomeNames[i].
                    volumeRotes[i] = item.volumeRote;

                }
            }

            float[] avgList = yingKui.getJsjJiaList();

            // The contrast table is rebuilt only when exactly three averages exist; otherwise the
            // layout is left as it was.
            if (avgList != null && avgList.length == 3 && volumeRotes.length == 3) {

                vh.contrastLayout.removeAllViews();

                View titleView = inflater.inflate(R.layout.item_deal_contrast,
                        vh.contrastLayout, false);

                TextView dtv1 = (TextView) titleView.findViewById(R.id.tv_deal_type);
                dtv1.setText(contrastTitles[0]);
                dtv1.setTextColor(normalColor);

                TextView dtv2 = (TextView) titleView.findViewById(R.id.tv_average);
                dtv2.setText(contrastTitles[1]);
                dtv2.setTextColor(normalColor);

                TextView dtv3 = (TextView) titleView.findViewById(R.id.tv_volume_rate);
                dtv3.setText(contrastTitles[2]);
                dtv3.setTextColor(normalColor);

                vh.contrastLayout.addView(titleView);

                for (int i = 0;i < 3;i++) {

                    View contrastView = inflater.inflate(R.layout.item_deal_contrast,
                            vh.contrastLayout, false);
                    TextView ctv1 = (TextView) contrastView.findViewById(R.id.tv_deal_type);
                    ctv1.setText(outcomeNames[i]);

                    TextView ctv2 = (TextView) contrastView.findViewById(R.id.tv_average);
                    // For example, 45.5 gives "45.5%".
                    ctv2.setText(avgList[i] + "%");
                    // The test is strictly greater than 50, so 50.0 gets normalColor.
                    if (avgList[i] > 50) {

                        ctv2.setTextColor(neutralColor);

                    } else {

                        ctv2.setTextColor(normalColor);

                    }

                    TextView ctv3 = (TextView) contrastView.findViewById(R.id.tv_volume_rate);
                    // Same format and colour rule as the average column, using the rate collected
                    // from the bifa rows.
                    ctv3.setText(volumeRotes[i] + "%");
                    if (volumeRotes[i] > 50) {

                        ctv3.setTextColor(neutralColor);

                    } else {

                        ctv3.setTextColor(normalColor);

                    }

                    vh.contrastLayout.addView(contrastView);

                }
            }

            // The type string goes into the text as it is, even when indexOfOutcome does not
            // recognise it.
            String outcomeType = yingKui.getBifaMaxType();
            // The bifa entry is looked up by the index of the max type's name. An unknown name
            // falls back to index 0. A zhishu below 50 picks "不大", and 50 or more picks "较大".
            // Without an entry at that index the line is empty.
            LiveYingKuiJson.YingKuiItem maxItem = itemList != null && indexOfOutcome(outcomeType) < itemList.length
                    ? itemList[indexOfOutcome(outcomeType)] : null;
            String word1 = maxItem != null && maxItem.zhishu < 50 ? "不大" : "较大";
            String info1 = SportTools.getStringById(R.string.analysis_one,
                    "<font color='#E44B69'>" + outcomeType + "</font>",
                    "<font color='#E44B69'>" + word1 + "</font>");
            // Html.fromHtml turns the font tags into coloured spans for the type and the word.
            vh.analysisOneText.setText(maxItem == null ? "" : Html.fromHtml(info1));

            // Thresholds are inclusive: 100000 gives the small-scale line, 250000 the moderate one
            // and 1500000 the large one.
            if (yingKui.getBifaTotalTrade() <= 100000) {

                vh.analysisTwoText.setText("• 本场比赛必发交易规模较小，不能真实反应市场交易心理");

            } else if(yingKui.getBifaTotalTrade() <= 1000000){

                vh.analysisTwoText.setText("• 本场比赛必发交易规模适中，目前非热门投注赛事");

            } else {

                vh.analysisTwoText.setText("• 本场比赛必发交易量较大，已成为热门投注赛事");

            }

        }
    }

    /**
     * Returns 0 for a null or unknown type, the same as for "主胜", so such a type reads the first
     * bifa item.
     */
    private static int  indexOfOutcome(String type){

        for (int i = 0;i < outcomeNames.length;i++) {

            if (outcomeNames[i].equals(type)) {

                return i ;

            }
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        // The whole adapter shows at most one card.
        return yingKui == null ? 0 : 1;
    }

    /**
     * Replaces the data and asks for a full refresh, which also takes the count from 0 to 1 on the
     * first call.
     */
    public void setYingKui(@NonNull LiveYingKuiJson list) {
        this.yingKui = list;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of item_profit_lose that every bind fills.
     */
    private class ProfitLossViewHolder extends RecyclerView.ViewHolder {

        TextView totalText;
        TextView analysisOneText;
        TextView analysisTwoText;
        LinearLayout bifaLayout;
        LinearLayout contrastLayout;
        View titleView;

        ProfitLossViewHolder(View convertView) {
            super(convertView);

            totalText = (TextView) convertView.findViewById(R.id.tv_total);
            analysisOneText = (TextView) convertView.findViewById(R.id.tv_analysis_one);
            analysisTwoText = (TextView) convertView.findViewById(R.id.tv_analysis_two);
            bifaLayout = (LinearLayout) convertView.findViewById(R.id.layout_bifa);
            contrastLayout = (LinearLayout) convertView.findViewById(R.id.layout_deal_contrast);
            titleView = convertView.findViewById(R.id.tv_title);

        }

    }

    /**
     * Only tv_title and tv_index open a dialog; a click with any other id just passes through
     * Monitor.
     */
    private class TipClickListener implements View.OnClickListener{

        @Override
        @TransformedDCSDK
        public void onClick(View v) {
            // When Monitor.onViewClick returns true, the click ends here without a dialog.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }

            if (v.getId() == R.id.tv_title) {

                CustomDialog dialog = new CustomDialog(activity);
                dialog.setContentText("必发是一个博彩交易所，根据每时刻买卖挂单和成交数据可以帮助预测赛事结果。");
                dialog.setRightBtnText("确定");
                dialog.setRightBtnListener(dismissListener);
                Monitor.showDialog(dialog);

            } else if (v.getId() == R.id.tv_index) {

                CustomDialog dialog = new CustomDialog(activity);
                dialog.setContentText("根据实际投注比例与99家平均概率插值换算，可以直观观察投注数据与博彩公司概率差异度。");
                dialog.setRightBtnText("确定");
                dialog.setRightBtnListener(dismissListener);
                Monitor.showDialog(dialog);

            }

            // Both exits call Monitor.onViewClickEnd, so every onViewClick has a matching end
            // call.
            Monitor.onViewClickEnd(null);
        }
    }

    /**
     * Static and stateless, so one instance serves every dialog; it only hands the dialog to
     * Monitor to dismiss.
     */
    private static class DialogDismissListener implements CustomDialog.OnClickListener {

        @Override
        public void onClick(CustomDialog dialog, View view) {
            Monitor.dismissDialog(dialog);
        }
    }
}
