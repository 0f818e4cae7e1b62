/*
 * Holds one prediction game that Jackson fills from JSON: name, bet options, product id, prices,
 * time limits, sale status and AI index. GameItemView uses these to choose which panel to show and
 * what amount to charge.
 */
package com.plugin.match.task.predict;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class PredictGame {
    //游戏名称
    @JsonProperty("gameCn")
    private String gameName;

    /**
     * GameItemView shows these options whenever the list is non-empty, whatever the sale status,
     * and draws at most four.
     */
    @JsonProperty("predictBet")
    private ArrayList<BetOption> predictBets;

    //商品ID
    @JsonProperty("productId")
    private String productId;


    //商品原价
    @JsonProperty("price")
    private String price;

    //会员价格
    @JsonProperty("discountPrice")
    private String discountPrice;

    //商品过期时间戳
    @JsonProperty("saleEndTimeMillis")
    private long saleEndTimeMillis;

    //竞猜结束时间戳
    @JsonProperty("jcEndTimeMillis")
    private long jcEndTimeMillis;

    //商品售卖状态(0：未购买；2：已过期)
    @JsonProperty("saleStatus")
    private long saleStatus;

    /**
     * An empty value hides the AI label and its value in the row.
     */
    @JsonProperty("aiIndex")
    private String aiIndex;

    public String getGameName() {
        return gameName;
    }

    public ArrayList<BetOption> getPredictBets() {
        return predictBets;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Both prices are strings, put unchanged into the unlock_plan text and the payment bundle.
     */
    public String getPrice() {
        return price;
    }

    /**
     * Compared with System.currentTimeMillis, so it is milliseconds since the epoch; a value at or
     * before now blocks purchase.
     */
    public long getSaleEndTimeMillis() {
        return saleEndTimeMillis;
    }

    /**
     * A value of 0 means GameItemView never shows the late-purchase dialog.
     */
    public long getJcEndTimeMillis() {
        return jcEndTimeMillis;
    }

    /**
     * GameItemView acts only on 2 and 0; any other value gives an empty option panel.
     */
    public long getSaleStatus() {
        return saleStatus;
    }

    public String getAiIndex() {
        return aiIndex;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }
}
