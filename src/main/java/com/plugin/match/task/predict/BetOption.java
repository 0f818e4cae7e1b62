/*
 * Holds one betting choice that Jackson fills from JSON under the keys shown. BetOptionItemView
 * reads it to draw a single option tile.
 */
package com.plugin.match.task.predict;

import org.codehaus.jackson.annotate.JsonProperty;

import plugin.sportlive.SportTools;

public class BetOption {

    @JsonProperty("name")
    private String name;

    @JsonProperty("sp")
    private String odds;

    @JsonProperty("hit")
    private int hit;

    @JsonProperty("tag")
    private String tag;

    /**
     * When SportTools.isEmpty reports a string empty, each string getter stores "" in the field
     * and returns it. Later calls then skip the check, and callers such as BetOptionItemView can
     * call equals on getTag.
     */
    public String getName() {
        if (SportTools.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    public String getOdds() {
        if (SportTools.isEmpty(odds)) {
            odds = "";
        }
        return odds;
    }

    public int getHit() {
        return hit;
    }

    public String getTag() {
        if (SportTools.isEmpty(tag)) {
            tag = "";
        }
        return tag;
    }
}
