/*
 * Jackson-mapped pairing of one match with "optionLists", a list of lists of OddsPlay.
 */
package plugin.sportlive;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchOptions {
    @JsonProperty("matchInfo")
    private MatchItem matchInfo;
    @JsonProperty("optionLists")
    private List<List<OddsPlay>> optionLists;

    public List<List<OddsPlay>> getOptionLists() {
        return optionLists;
    }

    public MatchItem getMatchInfo() {
        return matchInfo;
    }
}
