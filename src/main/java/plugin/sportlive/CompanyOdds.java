/*
 * Jackson-mapped odds from one company: first and current values for host, draw and visit, all
 * kept as strings, plus an int array under "oddsFloat". Every field is read-only from code.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class CompanyOdds {
    @JsonProperty("companyId")
    private String companyId;
    @JsonProperty("companyCnName")
    private String companyCnName;
    @JsonProperty("firstHostOdds")
    private String firstHostOdds;
    @JsonProperty("nowHostOdds")
    private String nowHostOdds;
    @JsonProperty("firstDrawOdds")
    private String firstDrawOdds;
    @JsonProperty("nowDrawOdds")
    private String nowDrawOdds;
    @JsonProperty("firstVisitOdds")
    private String firstVisitOdds;
    @JsonProperty("nowVisitOdds")
    private String nowVisitOdds;
    /**
     * The getter returns this same array, not a copy, so a caller that changes it changes this
     * object.
     */
    @JsonProperty("oddsFloat")
    private int[] oddsFloat;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyCnName() {
        return companyCnName;
    }

    public String getFirstHostOdds() {
        return firstHostOdds;
    }

    public String getFirstDrawOdds() {
        return firstDrawOdds;
    }

    public String getFirstVisitOdds() {
        return firstVisitOdds;
    }

    public String getNowHostOdds() {
        return nowHostOdds;
    }

    public String getNowVisitOdds() {
        return nowVisitOdds;
    }

    public int[] getOddsFloat() {
        return oddsFloat;
    }

    public String getNowDrawOdds() {
        return nowDrawOdds;
    }
}
