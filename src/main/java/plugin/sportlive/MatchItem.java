/*
 * Jackson-mapped match with home and away teams, a match code and an odds item. The match code and
 * odds can also be set from code.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchItem {
    @JsonProperty("homeTeam")
    private TeamInfo homeTeam;
    @JsonProperty("awayTeam")
    private TeamInfo awayTeam;
    @JsonProperty("matchCode")
    private String matchCode;
    @JsonProperty("odds")
    private OddsItem odds;

    public void setOdds(OddsItem odds) {
        this.odds = odds;
    }

    public TeamInfo getAwayTeam() {
        return awayTeam;
    }

    public TeamInfo getHomeTeam() {
        return homeTeam;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }
}
