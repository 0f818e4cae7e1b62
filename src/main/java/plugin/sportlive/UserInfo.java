/*
 * Jackson-mapped user with an avatar string and a CoinInfo read from "pocket".
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class UserInfo {
    @JsonProperty("avatar")
    private String avatar;
    @JsonProperty("pocket")
    private CoinInfo pocket;

    public String getAvatar() {
        return avatar;
    }

    public CoinInfo getPocket() {
        return pocket;
    }
}
