/*
 * Jackson-mapped pair of host and visit TeamStrength values.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchStrength {
    @JsonProperty("hostStrength")
    private TeamStrength hostStrength;
    @JsonProperty("visitStrength")
    private TeamStrength visitStrength;

    public TeamStrength getHostStrength() {
        return hostStrength;
    }

    public TeamStrength getVisitStrength() {
        return visitStrength;
    }
}
