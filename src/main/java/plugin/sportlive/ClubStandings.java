/*
 * Jackson-mapped holder for a club flag and a list of standings tables, read from the "club" and
 * "tableVos" keys.
 */
package plugin.sportlive;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class ClubStandings {
    @JsonProperty("club")
    private boolean club;
    @JsonProperty("tableVos")
    private List<StandingsTable> tableVos;

    public boolean getClub() {
        return club;
    }

    public List<StandingsTable> getTableVos() {
        return tableVos;
    }
}
