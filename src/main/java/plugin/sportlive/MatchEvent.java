/*
 * Holds one timed match event that Jackson fills from JSON, orders events by their parsed time,
 * and maps the event type code to a drawable resource for display. There are no setters, so
 * Jackson writes the private fields through their annotations and the class only reads them.
 */
package plugin.sportlive;

import android.support.annotation.NonNull;

import com.plugin.match.R;

import org.codehaus.jackson.annotate.JsonProperty;

public class MatchEvent implements Comparable {
    @JsonProperty("eventType")
    private String eventType;

    @JsonProperty("playerName")
    private String playerName;

    @JsonProperty("eventTime")
    private String eventTime;

    /**
     * The cast is unchecked, so comparing against anything other than a MatchEvent throws
     * ClassCastException, and a raw Comparable lets mixed lists compile.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return compareEventTime((MatchEvent) o);
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * Subtracts the other event's parsed time from this one's, with 0 given to SportTools.parseInt
     * as the default, so a positive result places this event later and sorting yields ascending
     * time order.
     */
    public int compareEventTime(@NonNull MatchEvent matchEvent) {
        return SportTools.parseInt(this.eventTime, 0) - SportTools.parseInt(matchEvent.eventTime, 0);
    }

    public int getEventIcon() {
        // Starts from the score icon, so any code not matched by the switch shows the same icon as
        // code 1.
        int ret = R.drawable.icon_score;
        // A switch on a String throws NullPointerException when eventType is null, so the JSON
        // must supply that key.
        switch (getEventType()) {
            /**
             * 1-进球，2-黄牌，3-两黄变一红，7-直接红牌，12-乌龙球，23-点球， 5-换人(下)，6-换人(上)
             */
            case "1":
                ret = R.drawable.icon_score;
                break;

            case "2":
                ret = R.drawable.icon_yellow_card;
                break;
            case "3":
                ret = R.drawable.icon_yellow_to_red;
                break;
            case "5":
                ret = R.drawable.icon_replace_down;
                break;
            case "6":
                ret = R.drawable.icon_replace_up;
                break;
            case "7":
                ret = R.drawable.icon_red_card;
                break;
            case "12":
                ret = R.drawable.icon_own_goal;
                break;
            case "23":
                ret = R.drawable.icon_penalty_kick;
                break;
        }

        return ret;
    }
}
