/*
 * Jackson maps each key of the match-detail reply onto a private field by its @JsonProperty name,
 * and the getters hand the values back unchanged, so a key missing from the reply leaves its
 * getter null. Every statistic comes as a home and away pair under the same suffix, and the two
 * members of a pair are read and checked apart.
 */
package plugin.sportlive;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Events and technical statistics of one match (matchData/matchDetail). Each side's events are one
 * list, drawn as one line of the event bar; the statistics are kept as the strings received, the
 * possession with its "%" sign (e.g. "55%").
 */
public class ConditionData {
    /**
     * Null rather than empty when the key is missing, so a caller checks it before iterating.
     */
    @JsonProperty("homeEvents")
    private ArrayList<MatchEvent> homeEvents;
    @JsonProperty("awayEvents")
    private ArrayList<MatchEvent> awayEvents;
    /**
     * Integer.parseInt("55%") throws NumberFormatException, so a caller that needs the number
     * strips the sign first.
     */
    @JsonProperty("homePossession")
    private String homePossession;
    @JsonProperty("awayPossession")
    private String awayPossession;
    /**
     * The counts stay strings because TextView.setText(int) would read a number as a resource id;
     * the string overload shows it as text.
     */
    @JsonProperty("homeShots")
    private String homeShots;
    @JsonProperty("awayShots")
    private String awayShots;
    @JsonProperty("homeShotsOnTarget")
    private String homeShotsOnTarget;
    @JsonProperty("awayShotsOnTarget")
    private String awayShotsOnTarget;
    /**
     * Dangerous attacks and attacks are separate keys, so one can be present while the other is
     * null.
     */
    @JsonProperty("homeDangerousAttacks")
    private String homeDangerousAttacks;
    @JsonProperty("awayDangerousAttacks")
    private String awayDangerousAttacks;
    @JsonProperty("homeAttacks")
    private String homeAttacks;
    @JsonProperty("awayAttacks")
    private String awayAttacks;
    @JsonProperty("homeCorners")
    private String homeCorners;
    @JsonProperty("awayCorners")
    private String awayCorners;
    @JsonProperty("homeFouls")
    private String homeFouls;
    @JsonProperty("awayFouls")
    private String awayFouls;
    @JsonProperty("homeYellowCards")
    private String homeYellowCards;
    @JsonProperty("awayYellowCards")
    private String awayYellowCards;
    @JsonProperty("homeRedCards")
    private String homeRedCards;
    @JsonProperty("awayRedCards")
    private String awayRedCards;

    /**
     * The lists are null when the key is absent.
     */
    public ArrayList<MatchEvent> getHomeEvents() {
        return homeEvents;
    }

    /**
     * The two lists are independent: one side can have events while the other's getter is null.
     */
    public ArrayList<MatchEvent> getAwayEvents() {
        return awayEvents;
    }

    public String getHomePossession() {
        return homePossession;
    }

    public String getAwayPossession() {
        return awayPossession;
    }

    public String getHomeShots() {
        return homeShots;
    }

    public String getAwayShots() {
        return awayShots;
    }

    public String getHomeShotsOnTarget() {
        return homeShotsOnTarget;
    }

    public String getAwayShotsOnTarget() {
        return awayShotsOnTarget;
    }

    public String getHomeDangerousAttacks() {
        return homeDangerousAttacks;
    }

    public String getAwayDangerousAttacks() {
        return awayDangerousAttacks;
    }

    public String getHomeAttacks() {
        return homeAttacks;
    }

    public String getAwayAttacks() {
        return awayAttacks;
    }

    public String getHomeCorners() {
        return homeCorners;
    }

    public String getAwayCorners() {
        return awayCorners;
    }

    public String getHomeFouls() {
        return homeFouls;
    }

    public String getAwayFouls() {
        return awayFouls;
    }

    public String getHomeYellowCards() {
        return homeYellowCards;
    }

    public String getAwayYellowCards() {
        return awayYellowCards;
    }

    public String getHomeRedCards() {
        return homeRedCards;
    }

    public String getAwayRedCards() {
        return awayRedCards;
    }
}
