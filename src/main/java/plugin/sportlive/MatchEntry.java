package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One past or coming match of a list. hostId is the id of the match's home side; result is the
 * outcome for the team whose list holds the entry: "3" win, "1" draw, "0" loss. days counts the
 * days until a coming match.
 */
public class MatchEntry {
    @JsonProperty("matchName")
    private String matchName;
    @JsonProperty("matchTime")
    private String matchTime;
    @JsonProperty("days")
    private String days;
    @JsonProperty("hostId")
    private String hostId;
    @JsonProperty("hostName")
    private String hostName;
    @JsonProperty("guestName")
    private String guestName;
    @JsonProperty("result")
    private String result;
    @JsonProperty("score")
    private String score;
    @JsonProperty("halfScore")
    private String halfScore;

    public String getMatchName() {
        return matchName;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getDays() {
        return days;
    }

    public String getHostId() {
        return hostId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getResult() {
        return result;
    }

    public String getScore() {
        return score;
    }

    public String getHalfScore() {
        return halfScore;
    }
}
