package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One team's row of a standings table. Every value is kept as the string received, so a number is
 * never taken for a resource id by TextView.setText.
 */
public class StandingRow {
    @JsonProperty("teamId")
    private String teamId;
    @JsonProperty("ranking")
    private String ranking;
    @JsonProperty("teamName")
    private String teamName;
    @JsonProperty("total")
    private String total;
    @JsonProperty("win")
    private String win;
    @JsonProperty("draw")
    private String draw;
    @JsonProperty("lose")
    private String lose;
    @JsonProperty("goalsScored")
    private String goalsScored;
    @JsonProperty("goalsAgainst")
    private String goalsAgainst;
    @JsonProperty("points")
    private String points;

    public String getTeamId() {
        return teamId;
    }

    public String getRanking() {
        return ranking;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTotal() {
        return total;
    }

    public String getWin() {
        return win;
    }

    public String getDraw() {
        return draw;
    }

    public String getLose() {
        return lose;
    }

    public String getGoalsScored() {
        return goalsScored;
    }

    public String getGoalsAgainst() {
        return goalsAgainst;
    }

    public String getPoints() {
        return points;
    }
}
