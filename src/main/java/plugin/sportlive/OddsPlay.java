/*
 * Pairs one play type string with its list of OddsItem options, both of which Jackson binds from
 * their JSON keys.
 */
package plugin.sportlive;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class OddsPlay {
    @JsonProperty("playType")
    private String playType;
    @JsonProperty("options")
    private List<OddsItem> options;

    public List<OddsItem> getOptions() {
        return options;
    }

    public String getPlayType() {
        return playType;
    }
}
