package com.netease.plugin.sportlive.type;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The same legacy matchData/oddsDetail reply read as match info.
 */
public class LiveMatchInfoJsonProxy {
    @JsonProperty("data")
    private LiveMatchInfo[] data;

    /**
     * Empty, never null, when the reply has no data.
     */
    public LiveMatchInfo[] getData() {
        if (data == null) {
            data = new LiveMatchInfo[0];
        }
        return data;
    }
}
