/*
 * Describes one news entry that Jackson binds from JSON, made up of a title, publish time, image,
 * channel and target link strings plus a top flag.
 */
package plugin.sportlive;

import org.codehaus.jackson.annotate.JsonProperty;

public class NewsItem {
    @JsonProperty("title")
    private String  title;
    @JsonProperty("pubTime")
    private String pubTime;
    @JsonProperty("img")
    private String img;
    @JsonProperty("channel")
    private String channel;
    @JsonProperty("gotoUrl")
    private String gotoUrl;
    /**
     * This is a primitive boolean, so an absent isTop key reads as false rather than null.
     */
    @JsonProperty("isTop")
    private boolean isTop;

    public boolean isTop() {
        return isTop;
    }

    public String getChannel() {
        return channel;
    }

    public String getGotoUrl() {
        return gotoUrl;
    }

    public String getImg() {
        return img;
    }

    public String getPubTime() {
        return pubTime;
    }

    public String getTitle() {
        return title;
    }
}
