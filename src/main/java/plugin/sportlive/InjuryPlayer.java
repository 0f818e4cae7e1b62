package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One injured or suspended player of a side, with the kind of absence in injuryType.
 */
public class InjuryPlayer {
    @JsonProperty("shirtNumber")
    private String shirtNumber;
    @JsonProperty("name")
    private String name;
    @JsonProperty("position")
    private String position;
    @JsonProperty("injuryType")
    private String injuryType;

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getInjuryType() {
        return injuryType;
    }
}
