package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One player of a side's lineup, starters and substitutes together. rowPosition (GK, D1, D2, DM, M,
 * AM, A) and columnPosition (R, CR, C, CL, L) place a starter on the pitch drawing.
 */
public class LineupPlayer {
    @JsonProperty("shirtNumber")
    private String shirtNumber;
    @JsonProperty("name")
    private String name;
    @JsonProperty("position")
    private String position;
    @JsonProperty("substitute")
    private boolean substitute;
    @JsonProperty("rowPosition")
    private String rowPosition;
    @JsonProperty("columnPosition")
    private String columnPosition;

    public String getShirtNumber() {
        return shirtNumber;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public boolean isSubstitute() {
        return substitute;
    }

    public String getRowPosition() {
        return rowPosition;
    }

    public String getColumnPosition() {
        return columnPosition;
    }
}
