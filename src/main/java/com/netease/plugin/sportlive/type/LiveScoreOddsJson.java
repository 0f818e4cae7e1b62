/*
 * Jackson fills these fields for one entry of the odds reply, and each getter hands the array back
 * as received. The three odds lists feed Company.from(core, tag) with tag 0, 1 and 2, and the
 * three Kaili lists feed Company.from(kelly).
 */
package com.netease.plugin.sportlive.type;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The odds of one match in the legacy matchData/oddsDetail reply, under the keys of OddsData. A
 * missing key leaves its getter null.
 */
public class LiveScoreOddsJson {
    @JsonProperty("ouOdds")
    private LiveMatchOddsCore[] ouOdds;
    @JsonProperty("asiaOdds")
    private LiveMatchOddsCore[] asiaOdds;
    @JsonProperty("dxpOdds")
    private LiveMatchOddsCore[] dxpOdds;
    /**
     * Kaili keys hold KellyIndex rows, not odds rows, so they go through the other Company.from.
     */
    @JsonProperty("ouOddsKaili")
    private KellyIndex[] ouOddsKaili;
    @JsonProperty("asiaOddsKaili")
    private KellyIndex[] asiaOddsKaili;
    @JsonProperty("dxpOddsKaili")
    private KellyIndex[] dxpOddsKaili;
    /**
     * The same type that LiveScoreMatchOddsResponse keeps in yingKuiJson.
     */
    @JsonProperty("yingkuiData")
    private LiveYingKuiJson yingkuiData;

    public LiveMatchOddsCore[] getOuOdds() {
        return ouOdds;
    }

    public LiveMatchOddsCore[] getAsiaOdds() {
        return asiaOdds;
    }

    public LiveMatchOddsCore[] getDxpOdds() {
        return dxpOdds;
    }

    public KellyIndex[] getOuOddsKaili() {
        return ouOddsKaili;
    }

    public KellyIndex[] getAsiaOddsKaili() {
        return asiaOddsKaili;
    }

    public KellyIndex[] getDxpOddsKaili() {
        return dxpOddsKaili;
    }

    public LiveYingKuiJson getYingkuiData() {
        return yingkuiData;
    }
}
