/*
 * Jackson-mapped holder for the "coin" string of a JSON object.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class CoinInfo {
    @JsonProperty("coin")
    private String coin;

    public String getCoin() {
        return coin;
    }
}
