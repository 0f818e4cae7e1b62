package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One company's Kelly row of the legacy matchData/oddsDetail reply: the current win/draw/lose
 * probabilities and Kelly values (win/lose only for the two-way handicap lists) and the return
 * rate. The Kelly key keeps the server's spelling, like CompanyKelly.
 */
public class KellyIndex {
    @JsonProperty("companyId")
    private String companyId;
    @JsonProperty("companyCnName")
    private String companyCnName;
    @JsonProperty("nowProbability")
    private ArrayList<String> nowProbability;
    @JsonProperty("nowKellyFomula")
    private ArrayList<String> nowKellyFormula;
    @JsonProperty("rateOfReturn")
    private String rateOfReturn;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyCnName() {
        return companyCnName;
    }

    /**
     * The lists are null when the key is absent.
     */
    public ArrayList<String> getNowProbability() {
        return nowProbability;
    }

    public ArrayList<String> getNowKellyFormula() {
        return nowKellyFormula;
    }

    public String getRateOfReturn() {
        return rateOfReturn;
    }
}
