/*
 * Turns a LiveYingKuiJson into ready-to-show table models, with colored text spans already
 * applied. fromYingkuiJson is the entry point: it builds the trade table first, because that step
 * also fills the three outcome rates the later steps read, and then adds a text-hint table and a
 * rate-comparison table. Each model carries headers, a grid of CharSequence cells and a title,
 * while the static helpers share the number formatting and coloring.
 */
package com.netease.plugin.sportlive.type;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class YingkuiViewModel {

    public static final int TYPE_BIFA = 0;
    public static final int TYPE_NETEASE = 1;
    public static final int TYPE_RATE = 2;
    public static final int TYPE_HINT = 3;

    public int type;
    public CharSequence[] tableHeaders;
    public CharSequence[][] tableItems;
    public String tableTitle;
    public String tableSubtitle;

    /**
     * Hint models get no headers or grid here, since getHintModel sizes the grid to its hint
     * count; other types get gray headers and four rows with one column per header, for example 4
     * x 5 for TYPE_BIFA.
     */
    public YingkuiViewModel(int type) {
        this.type = type;
        if (type != TYPE_HINT) {
            String[] srcHeaders = type == TYPE_BIFA ? HEADER_BIFA : (type == TYPE_NETEASE ? HEADER_NETEASE : HEADER_RATE);
            tableHeaders = markGrayForTitles(srcHeaders);
            tableItems = new CharSequence[4][tableHeaders.length];
        }
    }

    /**
     * Outcome labels, in the index order shared by every rate array and by mapWinStrToIndex.
     */
    private static final String[] STR_DEFAULT      = { "主胜", "平局", "主负" };
    private static final String[] HEADER_BIFA      = { "选项", "成交价", "成交量", "庄家盈亏", "冷热指数" };
    private static final String[] HEADER_NETEASE   = { "选项", "成交价", "成交比", "庄家盈亏比", "冷热指数" };
    private static final String[] HEADER_RATE     = { "选项", "99家平均", "必发" };

    /**
     * Returns null when there is no source or the trade total is zero or less. Otherwise the
     * positive total guarantees at least one hint line, so exactly three models come back, in this
     * order: trade, hint, rate.
     */
    public static YingkuiViewModel[] fromYingkuiJson(LiveYingKuiJson srcJson) {
        if (srcJson == null || srcJson.getBifaTotalTrade() <= 0) return null;

        float[] bifaRates = new float[3];
        float[] jsjRates = new float[3];

        List<YingkuiViewModel> modellist = new ArrayList<YingkuiViewModel>();
        // Must run before the hint and rate models are built, since it writes the bifaRates that
        // both of them read.
        modellist.add(getBifaModel(srcJson, bifaRates));
        // The 竞彩 shares come from wangyiList in the same outcome order.
        for (int i = 0; srcJson.getWangyiList() != null && i < srcJson.getWangyiList().length && i < jsjRates.length; i++) {
            jsjRates[i] = srcJson.getWangyiList()[i].volumeRote;
        }
        {
            YingkuiViewModel hintModel = getHintModel(srcJson, bifaRates, jsjRates);
            if (hintModel != null) {
                modellist.add(hintModel);
            }
        }
        modellist.add(getRatesModel(srcJson, bifaRates, jsjRates));

        YingkuiViewModel[] resultModel = new YingkuiViewModel[modellist.size()];
        modellist.toArray(resultModel);
        return resultModel;
    }

    /**
     * Adds up to three bullet lines: the bifa leaning, the 竞彩 leaning, and a verdict on the size
     * of the total trade. A rate array that is null or all zero drops its line, and the model
     * becomes null only when no line is left.
     */
    private static YingkuiViewModel getHintModel(LiveYingKuiJson srcJson, float[] bifaRates, float[] jsjRates) {
        YingkuiViewModel model = new YingkuiViewModel(TYPE_HINT);
        model.tableTitle = "要点解读";

        boolean usable_bifa         = srcJson != null && !isNullOrZero(bifaRates);
        boolean usable_jsj          = srcJson != null && !isNullOrZero(jsjRates);
        boolean usable_totaltrade   = srcJson != null && srcJson.getBifaTotalTrade() > 0;

        List<CharSequence> hintlist = new ArrayList<CharSequence>();

        if (usable_bifa) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("• 本场比赛必发交易倾向于");
            int maxTypeStart = sb.length();
            sb.append(srcJson.getBifaMaxType());
            int maxTypeEnd = sb.length();
            sb.append(",与99家平均概率倾向差");
            int gapStart = sb.length();

            // Looks up the leading outcome's own item, where a zhishu below 50 prints 不大: 30 gives
            // 不大 and 50 gives 较大. An unrecognized max type reads item 0.
            boolean bigCompare = srcJson.getBifaList()[mapWinStrToIndex(srcJson.getBifaMaxType())].zhishu < 50;
            sb.append(bigCompare ? "不大" : "较大");
            int gapEnd = sb.length();
            // Both spans are set after all the text is appended, using the offsets saved around
            // each piece; the exclusive bounds keep later text uncolored.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#e44b69")), maxTypeStart, maxTypeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#e44b69")), gapStart, gapEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintlist.add(sb);
        }
        if (usable_jsj) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append("• 本场比赛竞彩成交量倾向于");
            int maxTypeStart = sb.length();
            sb.append(srcJson.getWangyiMaxType());
            int maxTypeEnd = sb.length();
            sb.append(",与99家平均概率倾向差");
            int gapStart = sb.length();
            boolean bigCompare = srcJson.getWangyiList()[mapWinStrToIndex(srcJson.getWangyiMaxType())].zhishu < 50;
            sb.append(bigCompare ? "不大" : "较大");
            int gapEnd = sb.length();
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#e44b69")), maxTypeStart, maxTypeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#e44b69")), gapStart, gapEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintlist.add(sb);
        }
        if (usable_totaltrade) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int tradeVal = srcJson.getBifaTotalTrade();
            // The thresholds are inclusive: 100,000 or less is small, up to 1,000,000 is moderate,
            // and anything above is large, so 250,000 falls in the middle band.
            if (tradeVal <= 1*100*1000) {
                sb.append("• 本场比赛必发交易规模较小，不能真实反应市场交易心理");
            } else if (tradeVal <= 1000*1000) {
                sb.append("• 本场比赛必发交易规模适中，目前非热门投注赛事");
            } else {
                sb.append("• 本场比赛必发交易量较大，已成为热门投注赛事");
            }
            hintlist.add(sb);
        }

        if (hintlist.size() > 0) {
            model.tableItems = new CharSequence[hintlist.size()][1];
            int i = -1;
            for (CharSequence hint : hintlist) {
                model.tableItems[++i][0] = hint;
            }
        }
        else {
            model = null;
        }

        return model;
    }

    private static int mapWinStrToIndex(String winstr) {
        for (int i = 0; i < STR_DEFAULT.length; i++) {
            if (STR_DEFAULT[i].equals(winstr)) {
                return i;
            }
        }
        // A null or unmatched label falls back to index 0; calling equals on the constant keeps
        // null input from throwing.
        return 0;
    }

    private static boolean isNullOrZero(float[] arr) {
        if (arr != null) {
            for (float value : arr) {
                if (value != 0) return false;
            }
        }
        return true;
    }

    private static CharSequence[] markGrayForTitles(String[] orig) {
        if (orig == null || orig.length == 0) return null;
        CharSequence[] newseq = new CharSequence[orig.length];
        for (int i = 0; i < orig.length; i++) {
            // Passing false always picks the second color, so every header is gray.
            newseq[i] = markABColor(orig[i], false, "#000000", "#9b9fa5");
        }
        return newseq;
    }

    /**
     * Fills rows 0 to 2 only, leaving row 3 null. Column 1 shows the jsjJiaList value and column 2
     * the bifa rate; each is black on the row matching its max type, gray otherwise, and empty
     * when the value is zero or absent.
     */
    private static YingkuiViewModel getRatesModel(LiveYingKuiJson srcJson, float[] bifaRates, float[] jsjRates) {
        YingkuiViewModel model = new YingkuiViewModel(TYPE_RATE);
        for (int i = 0; i < STR_DEFAULT.length; i++) {
            model.tableItems[i][0] = STR_DEFAULT[i];
            model.tableItems[i][1] = markBlackGray(srcJson == null ? null : srcJson.getJsjJiaList(), i, srcJson == null ? false : STR_DEFAULT[i].equals(srcJson.getJsjJiaMaxType()));
            model.tableItems[i][2] = markBlackGray(bifaRates, i, srcJson == null ? false : STR_DEFAULT[i].equals(srcJson.getBifaMaxType()));
        }
        model.tableTitle = "交易分布对比";
        return model;
    }

    private static YingkuiViewModel getBifaModel(LiveYingKuiJson srcJson, float[] bifaRates) {
        int totalTrade = 0;
        YingkuiViewModel model = new YingkuiViewModel(TYPE_BIFA);

        if (srcJson == null || srcJson.getBifaList() == null || srcJson.getBifaList().length == 0) {
            for (int i = 0; i < STR_DEFAULT.length; i++) {
                model.tableItems[i][0] = STR_DEFAULT[i];
            }
        } else {
           for (int i = 0; i < srcJson.getBifaList().length; i++) {
               LiveYingKuiJson.YingKuiItem srcItem = srcJson.getBifaList()[i];
               model.tableItems[i][0] = srcItem.type;
               model.tableItems[i][1] = srcItem.dealPrice <= 0 ? "" : (srcItem.dealPrice + "");
               model.tableItems[i][2] = srcItem.volume <= 0 ? "" : (getFormattedNum(srcItem.volume));
               // The cast drops the fraction, so -1234.7 becomes -1234 and shows as a green
               // -1,234.
               model.tableItems[i][3] = markPositiveNegtive((int) srcItem.yingkui);
               model.tableItems[i][4] = markPositiveNegtive(srcItem.zhishu);
               // Writes row i's share into the caller's three-slot array.
               bifaRates[i] = srcItem.volumeRote;
           }
           totalTrade = srcJson.getBifaTotalTrade();
        }
        model.tableTitle = "必发盈亏";
        model.tableSubtitle = "成交量总额：" + getFormattedNum(totalTrade) + "港币";
        return model;
    }

    static CharSequence markPositiveNegtive(int val) {
        // Zero shows as an empty cell; positives are red and negatives green, so 1500 becomes a
        // red 1,500.
        return val == 0 ? "" : markRedGreen(getFormattedNum(val), val > 0);
    }

    static String getFormattedNum(float srcnum) {
        // Uses US comma grouping with at most three fraction digits; ints widen to float, so
        // values beyond 16,777,216 may not print exactly.
        return NumberFormat.getInstance(Locale.US).format(srcnum);
    }

    static SpannableStringBuilder markRedGreen(String srcstr, boolean isRed) {
        return markABColor(srcstr, isRed, "#e44b69", "#19a87e");
    }

    static SpannableStringBuilder markBlackGray(float[] arr, int orderInArr, boolean isBlackChar) {
        SpannableStringBuilder sb;
        if (arr != null && orderInArr < arr.length && arr[orderInArr] != 0) {
            // Converts the float to a string and adds a percent sign, so 45.5 shows as 45.5%; a
            // zero value, a null array or an index past the end gives an empty builder.
            sb = markABColor(arr[orderInArr] + "%", isBlackChar, "#000000", "#9b9fa5");
        } else {
            sb = new SpannableStringBuilder();
        }
        return sb;
    }

    static SpannableStringBuilder markABColor(String srcstr, boolean isACstr, String strAC, String strB) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // A null or empty string yields an empty builder with no span; otherwise a single span
        // covers the whole text.
        if (!TextUtils.isEmpty(srcstr)) {
            sb.append(srcstr);
            sb.setSpan(new ForegroundColorSpan(Color.parseColor(isACstr ? strAC : strB)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
