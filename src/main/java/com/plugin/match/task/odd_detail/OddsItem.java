/*
 * Jackson-mapped record for one odds-change entry: three odds strings, an update time and an int
 * array, all read through getters. OddsChangeResult wraps the list under the oddsChange key, which
 * OddsAnalyseRequest receives.
 */
package com.plugin.match.task.odd_detail;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class OddsItem {

    @JsonProperty("oddsFirst")
    private String oddsFirst;
    @JsonProperty("oddsSecond")
    private String oddsSecond;
    @JsonProperty("oddsThird")
    private String oddsThird;
    @JsonProperty("updateTime")
    private String updateTime;
    @JsonProperty("oddsFloat")
    private int[] oddsFloat;

    public String getOddsFirst() {
        return oddsFirst;
    }

    public String getOddsSecond() {
        return oddsSecond;
    }

    public String getOddsThird() {
        return oddsThird;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * A missing oddsFloat is replaced by an empty array and kept, so callers can read its length
     * without a null check.
     */
    public int[] getOddsFloat() {
        if(oddsFloat==null){
            oddsFloat = new int[0];
        }
        return oddsFloat;
    }

    public static class OddsChangeResult {
        @JsonProperty("oddsChange")
        private ArrayList<OddsItem> oddsChange;

        /**
         * Returns null when the response has no oddsChange key; OddsDetailCache then stores an
         * empty list.
         */
        public ArrayList<OddsItem> getOddsChange() {
            return oddsChange;
        }
    }
}
