/*
 * Carries each side's injury list, lineup list and formation string as Jackson reads them from
 * JSON, with the two sides split by the host and visit key prefixes.
 */
package plugin.sportlive;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchLineupInfo {
    @JsonProperty("hostInjuries")
    private ArrayList<InjuryPlayer> hostInjuries;
    @JsonProperty("visitInjuries")
    private ArrayList<InjuryPlayer> visitInjuries;
    @JsonProperty("hostLineup")
    private ArrayList<LineupPlayer> hostLineup;
    @JsonProperty("visitLineup")
    private ArrayList<LineupPlayer> visitLineup;

    @JsonProperty("hostFormation")
    private String hostFormation;

    @JsonProperty("visitFormation")
    private String visitFormation;

    /**
     * Getters return the ArrayList fields themselves, so edits made by a caller show up here, and
     * a key missing from the JSON yields null.
     */
    public ArrayList<InjuryPlayer> getHostInjuries() {
        return hostInjuries;
    }

    public ArrayList<InjuryPlayer> getVisitInjuries() {
        return visitInjuries;
    }

    public ArrayList<LineupPlayer> getHostLineup() {
        return hostLineup;
    }

    public ArrayList<LineupPlayer> getVisitLineup() {
        return visitLineup;
    }

    public String getHostFormation() {
        return hostFormation;
    }

    public String getVisitFormation() {
        return visitFormation;
    }
}
