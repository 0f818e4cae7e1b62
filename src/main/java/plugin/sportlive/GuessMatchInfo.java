/*
 * Jackson-mapped holder for the single "gussingMatchCode" string.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class GuessMatchInfo {
    @JsonProperty("gussingMatchCode")
    private String gussingMatchCode;

    public String getGussingMatchCode() {
        return gussingMatchCode;
    }
}
