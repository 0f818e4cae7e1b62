/*
 * Jackson-mapped yingkui data: an array of trade records, a total trade count, a float list and a
 * max-type string.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class YingkuiData {
    @JsonProperty("bifaList")
    private TradeRecord[] bifaList;
    @JsonProperty("bifaTotalTrade")
    private int bifaTotalTrade;
    @JsonProperty("jsjJiaList")
    private float[] jsjJiaList;
    @JsonProperty("bifaMaxType")
    private String bifaMaxType;

    public TradeRecord[] getBifaList() {
        return bifaList;
    }

    public int getBifaTotalTrade() {
        return bifaTotalTrade;
    }

    public float[] getJsjJiaList() {
        return jsjJiaList;
    }

    public String getBifaMaxType() {
        return bifaMaxType;
    }

    /**
     * Several JSON keys differ from the field names: "zhishu" maps to index, "volumeRote" to
     * volumeRatio and "yingkui" to profitLoss. The annotation keys decide the mapping.
     */
    public static class TradeRecord {
        @JsonProperty("type")
        public String type;
        @JsonProperty("dealPrice")
        public float dealPrice;
        @JsonProperty("zhishu")
        public int index;
        @JsonProperty("volume")
        public int volume;
        @JsonProperty("volumeRote")
        public float volumeRatio;
        @JsonProperty("yingkui")
        public float profitLoss;
    }
}
