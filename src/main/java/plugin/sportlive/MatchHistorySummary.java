/*
 * Holds three pairs of a description string and a MatchEntry list, keyed sameLeague, hostVisit and
 * default, which Jackson fills from the matching JSON keys. Each description goes with the list
 * that has the same prefix.
 */
package plugin.sportlive;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchHistorySummary {
    @JsonProperty("sameLeagueDesc")
    private String sameLeagueDesc;

    @JsonProperty("hostVisitDesc")
    private String hostVisitDesc;

    @JsonProperty("defaultDesc")
    private String defaultDesc;

    @JsonProperty("sameLeagueList")
    private List<MatchEntry> sameLeagueList;

    @JsonProperty("hostVisitList")
    private List<MatchEntry> hostVisitList;

    @JsonProperty("defaultList")
    private List<MatchEntry> defaultList;


    public String getDefaultDesc() {
        return defaultDesc;
    }

    public String getHostVisitDesc() {
        return hostVisitDesc;
    }

    public String getSameLeagueDesc() {
        return sameLeagueDesc;
    }

    /**
     * Getters return the stored lists themselves rather than copies, so a caller that changes a
     * list changes this object.
     */
    public List<MatchEntry> getDefaultList() {
        return defaultList;
    }

    public List<MatchEntry> getHostVisitList() {
        return hostVisitList;
    }

    public List<MatchEntry> getSameLeagueList() {
        return sameLeagueList;
    }
}
