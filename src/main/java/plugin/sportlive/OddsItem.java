/*
 * Jackson-mapped odds option. Its ordering reads the name as two integers joined by ":", compared
 * first number first, then second.
 */
package plugin.sportlive;

import android.support.annotation.NonNull;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonProperty;

public class OddsItem implements Comparable {
    @JsonProperty("odds")
    private String odds;
    @JsonProperty("investLimit")
    private int investLimit;
    @JsonProperty("name")
    private String name;
    @JsonProperty("extra")
    private Map<String, String> extra;
    @JsonProperty("playType")
    private String playType;

    public int getInvestLimit() {
        return investLimit;
    }

    public String getName() {
        return name;
    }

    public String getOdds() {
        return odds;
    }

    public String getPlayType() {
        return playType;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        OddsItem other = (OddsItem) o;
        // If either name is null, the two items compare as equal.
        if (other.getName() == null || getName() == null) {
            return 0;
        }
        String[] otherParts = other.getName().split(":");
        String[] parts = getName().split(":");
        // 容错
        if (otherParts.length != 2 || parts.length != 2) {
            return 0;
        }
        // For example, "2:1" against "1:3" gives 1, "1:0" against "1:2" gives -1, and "1:1"
        // against "1:1" gives 0. A part that is not an integer makes parseInt throw
        // NumberFormatException.
        if (Integer.parseInt(parts[0]) > Integer.parseInt(otherParts[0])) {
            return 1;
        } else if (Integer.parseInt(parts[0]) == Integer.parseInt(otherParts[0])) {
            if (Integer.parseInt(parts[1]) > Integer.parseInt(otherParts[1])) {
                return 1;
            } else if (Integer.parseInt(parts[1]) == Integer.parseInt(otherParts[1])) {
                return 0;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }
}
