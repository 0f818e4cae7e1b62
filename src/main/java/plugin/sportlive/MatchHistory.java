/*
 * Groups match data that Jackson reads from one JSON object: three MatchHistorySummary blocks and
 * two MatchEntry lists, each bound to its own key. There are no setters, and any key absent from
 * the JSON leaves its field null, so callers must check before use.
 */
package plugin.sportlive;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchHistory {
    @JsonProperty("historyMatch")
    private MatchHistorySummary historyMatch;

    @JsonProperty("hostFutureMatch")
    private List<MatchEntry> hostFutureMatch;

    @JsonProperty("visitFutureMatch")
    private List<MatchEntry> visitFutureMatch;

    @JsonProperty("recentHost")
    private MatchHistorySummary recentHost;

    @JsonProperty("recentVisit")
    private MatchHistorySummary recentVisit;

    public MatchHistorySummary getHistoryMatch() {
        return historyMatch;
    }

    public List<MatchEntry> getHostFutureMatch() {
        return hostFutureMatch;
    }

    public List<MatchEntry> getVisitFutureMatch() {
        return visitFutureMatch;
    }

    public MatchHistorySummary getRecentHost() {
        return recentHost;
    }

    public MatchHistorySummary getRecentVisit() {
        return recentVisit;
    }
}
