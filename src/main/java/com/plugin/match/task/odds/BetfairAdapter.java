/*
 * Renders one card of trade data from a YingkuiData object. The card holds a table of trade
 * records, a three-row table comparing two sets of percentages, and two lines of analysis text.
 * setData stores the object; the list then shows a single item when it is non-null and none
 * otherwise. onBindViewHolder rebuilds every row on each bind, inflating a header row and then one
 * row per record into the holder's LinearLayouts. Clicks on the card title and on the fifth header
 * cell share one ClickHandler, which opens an explanatory CustomDialog that DialogDismissListener
 * closes.
 */
package com.plugin.match.task.odds;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import plugin.sportlive.SportTools;
import plugin.sportlive.YingkuiData;

public class BetfairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    /**
     * Header texts for the five columns of the record table, in cell order tv_yingkui_1 to
     * tv_yingkui_5.
     */
    private static final String[] profitTitles = new String[]{"选项", "成交价", "成交量", "庄家盈亏", "冷热指数"};

    private static final String[] contrastTitles = new String[]{"选项", "99家平均", "必发"};

    /**
     * Outcome labels in a fixed order. A label's position is the row used by the comparison table
     * and the index returned by indexOfResult.
     */
    private static final String[] resultLabels = new String[]{"主胜", "平局", "主负"};

    /**
     * Colours are resolved once in the constructor and reused on every bind. fontColor is used for
     * headers and for percentages at or below 50; red marks positive values, green negative ones,
     * and black zero values or percentages above 50.
     */
    private int fontColor;

    private int redColor;

    private int greenColor;

    private int blackColor;

    private ClickHandler clickListener;

    private DialogDismissListener dialogListener;

    private YingkuiData data;

    private Activity activity;

    public BetfairAdapter(Activity activity) {

        // The inflater comes from the app-wide holder. The activity is kept only to host the
        // dialogs that ClickHandler opens.
        this.inflater = AppContextHolder.getInstance().getInflater();
        fontColor = SportTools.getColorById(R.color.font_color_6);
        redColor = SportTools.getColorById(R.color.red_bg);
        greenColor = SportTools.getColorById(R.color.custom_green);
        blackColor = SportTools.getColorById(R.color.font_color_black);
        clickListener = new ClickHandler();
        dialogListener = new DialogDismissListener();
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // There is a single view type, since getItemCount is never more than 1.
        View view = inflater.inflate(R.layout.item_profit_lose, parent, false);
        return new ProfitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Collects the volumeRatio of each record for the comparison table. Slots with no record
        // stay 0.0, so with two records the third row shows "0.0%".
        float[] dealRate = new float[3];

        if (data != null && holder instanceof ProfitViewHolder) {

            ProfitViewHolder profitHolder = (ProfitViewHolder) holder;

            // The title view shares the handler, which matches its id tv_title to open the first
            // dialog.
            profitHolder.titleView.setOnClickListener(clickListener);

            int total = data.getBifaTotalTrade();
            // The total goes through SportTools.formatNumber and is inserted into the deal_total
            // string resource.
            profitHolder.tvTotal.setText(SportTools.getStringById(R.string.deal_total, SportTools.formatNumber(total)));

            YingkuiData.TradeRecord[] recordData = data.getBifaList();

            if (recordData != null && recordData.length > 0) {

                // Old rows are removed first because a holder can be rebound; without this each
                // bind would append another full table. The layout is cleared only when there are
                // records to show.
                profitHolder.layoutBifa.removeAllViews();

                //初始化View
                View view = inflater.inflate(R.layout.item_yingkui_bfwy, profitHolder.layoutBifa, false);
                TextView tvYinkui1 = (TextView) view.findViewById(R.id.tv_yingkui_1);
                tvYinkui1.setText(profitTitles[0]);
                tvYinkui1.setTextColor(fontColor);

                TextView tvYinkui2 = (TextView) view.findViewById(R.id.tv_yingkui_2);
                tvYinkui2.setText(profitTitles[1]);
                tvYinkui2.setTextColor(fontColor);

                TextView tvYinkui3 = (TextView) view.findViewById(R.id.tv_yingkui_3);
                tvYinkui3.setText(profitTitles[2]);
                tvYinkui3.setTextColor(fontColor);

                TextView tvYinkui4 = (TextView) view.findViewById(R.id.tv_yingkui_4);
                tvYinkui4.setText(profitTitles[3]);
                tvYinkui4.setTextColor(fontColor);

                TextView tvYinkui5 = (TextView) view.findViewById(R.id.tv_yingkui_5);
                Drawable drawable = SportTools.getDrawableById(R.drawable.icon_help);
                tvYinkui5.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                tvYinkui5.setOnClickListener(clickListener);
                // Giving this header cell the id tv_index lets ClickHandler tell it apart from the
                // title. Data rows keep tv_yingkui_5 and get no click listener.
                tvYinkui5.setId(R.id.tv_index);
                tvYinkui5.setText(profitTitles[4]);
                tvYinkui5.setTextColor(fontColor);

                profitHolder.layoutBifa.addView(view);

                //初始化数据
                for (int i = 0; i < recordData.length; i++) {

                    YingkuiData.TradeRecord record = recordData[i];

                    View childView = inflater.inflate(R.layout.item_yingkui_bfwy, profitHolder.layoutBifa, false);

                    TextView tvType = (TextView) childView.findViewById(R.id.tv_yingkui_1);
                    tvType.setText(record.type);

                    TextView tvDealPrice = (TextView) childView.findViewById(R.id.tv_yingkui_2);
                    tvDealPrice.setText(String.valueOf(record.dealPrice));

                    TextView tvVolume = (TextView) childView.findViewById(R.id.tv_yingkui_3);
                    tvVolume.setText(SportTools.formatNumber(record.volume));

                    TextView tvProfit = (TextView) childView.findViewById(R.id.tv_yingkui_4);
                    // profitLoss is turned into a string and parsed back through SportTools before
                    // formatting. Its sign, not the text, picks the colour below.
                    tvProfit.setText(SportTools.formatNumber(SportTools.parseInt(record.profitLoss + "")));

                    // For example, a profit of 1200 is red, -300 is green and 0 is black. The
                    // index cell below follows the same rule.
                    if (record.profitLoss > 0) {
                        tvProfit.setTextColor(redColor);
                    } else if (record.profitLoss < 0) {
                        tvProfit.setTextColor(greenColor);
                    } else {
                        tvProfit.setTextColor(blackColor);
                    }

                    TextView tvIndex = (TextView) childView.findViewById(R.id.tv_yingkui_5);
                    tvIndex.setText(String.valueOf(record.index));

                    profitHolder.layoutBifa.addView(childView);

                    if (record.index > 0) tvIndex.setTextColor(redColor);
                    else if (record.index < 0) tvIndex.setTextColor(greenColor);
                    else tvIndex.setTextColor(blackColor);

                    // Records are matched to resultLabels by position, so the record order must
                    // follow that label order.
                    dealRate[i] = record.volumeRatio;

                }

            }

            float[] overRate = data.getJsjJiaList();

            // The comparison table is built only when getJsjJiaList returns exactly three values,
            // one per outcome. Otherwise layoutContrast keeps whatever it already held.
            if (overRate != null && overRate.length == 3 && dealRate.length == 3) {

                profitHolder.layoutContrast.removeAllViews();

                //初始化View
                View view = inflater.inflate(R.layout.item_deal_contrast, profitHolder.layoutContrast, false);
                TextView tvType = (TextView) view.findViewById(R.id.tv_deal_type);
                tvType.setText(contrastTitles[0]);
                tvType.setTextColor(fontColor);

                TextView tvAverage = (TextView) view.findViewById(R.id.tv_average);
                tvAverage.setText(contrastTitles[1]);
                tvAverage.setTextColor(fontColor);

                TextView tvRate = (TextView) view.findViewById(R.id.tv_volume_rate);
                tvRate.setText(contrastTitles[2]);
                tvRate.setTextColor(fontColor);

                profitHolder.layoutContrast.addView(view);

                for (int i = 0; i < 3; i++) {

                    View childView = inflater.inflate(R.layout.item_deal_contrast, profitHolder.layoutContrast, false);

                    TextView tvRowType = (TextView) childView.findViewById(R.id.tv_deal_type);
                    tvRowType.setText(resultLabels[i]);

                    TextView tvRowAverage = (TextView) childView.findViewById(R.id.tv_average);
                    // For example, 45.5f gives "45.5%".
                    tvRowAverage.setText(overRate[i] + "%");

                    TextView tvRowRate = (TextView) childView.findViewById(R.id.tv_volume_rate);

                    // Only values strictly above 50 are drawn dark: 50.0 keeps fontColor and 50.1
                    // turns black.
                    if (overRate[i] > 50)
                        tvRowAverage.setTextColor(blackColor);
                    else
                        tvRowAverage.setTextColor(fontColor);

                    tvRowRate.setText(dealRate[i] + "%");

                    if (dealRate[i] > 50)
                        tvRowRate.setTextColor(blackColor);
                    else
                        tvRowRate.setTextColor(fontColor);

                    profitHolder.layoutContrast.addView(childView);
                }

            }

            //分析师
            String resultType = data.getBifaMaxType();

            // The index of the outcome named by getBifaMaxType picks the wording: below 50 gives
            // one phrase, 50 or more the other. Without a record for that outcome the line is empty.
            YingkuiData.TradeRecord maxRecord = recordData != null && indexOfResult(resultType) < recordData.length ? recordData[indexOfResult(resultType)] : null;
            String resultIndex = maxRecord != null && maxRecord.index < 50 ? "不大" : "较大";

            // Both inserted values are wrapped in font tags so that Html.fromHtml below colours
            // them inside the analysis_one sentence.
            String highlightType = "<font color='#E44B69'>" + resultType + "</font>";

            String highlightIndex = "<font color='#E44B69'>" + resultIndex + "</font>";

            String analysisOne = SportTools.getStringById(R.string.analysis_one, highlightType, highlightIndex);

            // With no matching record the first analysis line is set to an empty string, even
            // though analysisOne was built.
            profitHolder.tvAnalysisOne.setText(maxRecord == null ? "" : Html.fromHtml(analysisOne));

            // The total picks one of three fixed lines: 100000 or less gives the first, 100001 to
            // 1000000 the second, and anything above that the third.
            if (data.getBifaTotalTrade() <= 100000)
                profitHolder.tvAnalysisTwo.setText("• 本场比赛必发交易规模较小，不能真实反应市场交易心理");
            else if (data.getBifaTotalTrade() <= 1000000)
                profitHolder.tvAnalysisTwo.setText("• 本场比赛必发交易规模适中，目前非热门投注赛事");
            else
                profitHolder.tvAnalysisTwo.setText("• 本场比赛必发交易量较大，已成为热门投注赛事");

        }
    }


    // falls back to the first result when the type is not found
    private static int indexOfResult(String type) {

        // Linear search over the three labels. equals is called on the label, so a null type
        // reaches the fallback.
        for (int i = 0; i < resultLabels.length; i++) {
            if (resultLabels[i].equals(type))
                return i;
        }

        return 0;
    }


    @Override
    public int getItemCount() {
        // The whole card is one row, so the count is at most one.
        return data == null ? 0 : 1;
    }

    /**
     * Replaces the data and redraws the whole card; null shows nothing.
     */
    public void setData(@Nullable YingkuiData data) {
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Holds the card's fixed views; the two LinearLayouts are filled with rows at bind time.
     */
    private class ProfitViewHolder extends RecyclerView.ViewHolder {

        TextView tvTotal;

        TextView tvAnalysisOne;

        TextView tvAnalysisTwo;

        //必发列表
        LinearLayout layoutBifa;

        //成交量对比
        LinearLayout layoutContrast;

        View titleView;

        ProfitViewHolder(View itemView) {

            super(itemView);

            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);

            tvAnalysisOne = (TextView) itemView.findViewById(R.id.tv_analysis_one);

            tvAnalysisTwo = (TextView) itemView.findViewById(R.id.tv_analysis_two);

            layoutBifa = (LinearLayout) itemView.findViewById(R.id.layout_bifa);

            layoutContrast = (LinearLayout) itemView.findViewById(R.id.layout_deal_contrast);

            titleView = itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * One instance serves both the title and the tv_index header cell; it picks the dialog by the
     * clicked view's id.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        @TransformedDCSDK
        public void onClick(View v) {

            // When Monitor.onViewClick returns true nothing else runs. Monitor.onViewClickEnd is
            // still called in both branches.
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
            } else {

                if (v.getId() == R.id.tv_title) {

                    CustomDialog dialog = new CustomDialog(activity);
                    dialog.setContentText("必发是一个博彩交易所，根据每时刻买卖挂单和成交数据可以帮助预测赛事结果。");
                    dialog.setRightBtnText("确定");
                    dialog.setRightBtnListener(dialogListener);
                    Monitor.showDialog(dialog);

                } else if (v.getId() == R.id.tv_index) {

                    CustomDialog dialog = new CustomDialog(activity);
                    dialog.setContentText("根据实际投注比例与99家平均概率插值换算，可以直观观察投注数据与博彩公司概率差异度。");
                    dialog.setRightBtnText("确定");
                    dialog.setRightBtnListener(dialogListener);
                    Monitor.showDialog(dialog);

                }
                Monitor.onViewClickEnd(null);
            }
        }
    }

    /**
     * Holds no state, so the one instance made in the constructor serves every dialog. Its only
     * action is to pass the clicked dialog to Monitor.dismissDialog.
     */
    private static class DialogDismissListener implements CustomDialog.OnClickListener {

        @Override
        public void onClick(CustomDialog dialog, View v) {
            Monitor.dismissDialog(dialog);
        }
    }

}
