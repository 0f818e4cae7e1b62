/*
 * Jackson-mapped holder for a team's "name".
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class TeamInfo {
    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }
}
