package com.netease.plugin.sportlive.type;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The legacy matchData/oddsDetail reply read as odds: the reply code (100 on success) and the odds
 * entries, of which the first is used.
 */
public class LiveOddsJsonType {
    @JsonProperty("code")
    private int result;
    @JsonProperty("data")
    private LiveScoreOddsJson[] data;

    public int getResult() {
        return result;
    }

    public LiveScoreOddsJson[] getData() {
        return data;
    }
}
