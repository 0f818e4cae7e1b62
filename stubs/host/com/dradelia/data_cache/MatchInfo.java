// Stand-in for the host app's cached match header data: a Jackson 1.x bean whose JSON keys are the getter names.
package com.dradelia.data_cache;

import org.codehaus.jackson.annotate.JsonAutoDetect;

/**
 * Safe when empty: the status is never null ("1", not started, until a reply says otherwise),
 * every score is {host, guest} with -1 for unknown, and minutes are -1 when unknown.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class MatchInfo {
    private String matchId;
    private String hostId;
    private String guestId;
    private String hostName;
    private String guestName;
    private String hostLogo;
    private String guestLogo;
    private String hostRank;
    private String guestRank;
    private String leagueName;
    private String roundName;
    private long matchTimeMillis;
    private String matchStatus = "1";
    private int matchMinute = -1;
    private int injuryMinute = -1;
    /** The 90-minute score. */
    private int[] scores = {-1, -1};
    /** The headline score. */
    private int[] allScores = {-1, -1};
    private int[] halfScores = {-1, -1};
    private int[] extraScores = {-1, -1};
    private int[] penaltyScores = {-1, -1};
    private String htmlLiveUrl;

    public MatchInfo() {
    }

    /** -1: no live stream (not started, cancelled or postponed); -3: finished (replay); 0: play. */
    public static int getSimpleStatus(MatchInfo matchInfo) {
        switch (matchInfo.matchStatus) {
            case "1":
            case "2":
            case "3":
                return -1;
            case "6":
                return -3;
            default:
                return 0;
        }
    }

    public String getMatchId() {
        return matchId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getGuestId() {
        return guestId;
    }

    public String getHostName() {
        return hostName;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getHostLogo() {
        return hostLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public String getHostRank() {
        return hostRank;
    }

    public String getGuestRank() {
        return guestRank;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getRoundName() {
        return roundName;
    }

    public long getMatchTimeMillis() {
        return matchTimeMillis;
    }

    /** 1 not started, 2 cancelled, 3 postponed, 5 suspended, 6 finished, 9 half-time, 13 penalties; else in play. */
    public String getMatchStatus() {
        return matchStatus;
    }

    public int getMatchMinute() {
        return matchMinute;
    }

    public int getInjuryMinute() {
        return injuryMinute;
    }

    public int[] getScores() {
        return scores;
    }

    public int[] getAllScores() {
        return allScores;
    }

    public int[] getHalfScores() {
        return halfScores;
    }

    public int[] getExtraScores() {
        return extraScores;
    }

    public int[] getPenaltyScores() {
        return penaltyScores;
    }

    public String getHtmlLiveUrl() {
        return htmlLiveUrl;
    }
}
