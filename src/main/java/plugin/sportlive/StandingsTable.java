/*
 * Jackson-mapped standings table with a title and two row lists, one under "hostVisitTable" and
 * one under "totalTable".
 */
package plugin.sportlive;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class StandingsTable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("hostVisitTable")
    private List<StandingRow> hostVisitTable;
    @JsonProperty("totalTable")
    private List<StandingRow> totalTable;

    public List<StandingRow> getHostVisitTable() {
        return hostVisitTable;
    }

    public String getTitle() {
        return title;
    }

    public List<StandingRow> getTotalTable() {
        return totalTable;
    }
}
