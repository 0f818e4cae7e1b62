/*
 * Jackson-mapped same-odds summary holding three odds texts plus "all" and "current" count texts
 * for three outcomes. The count arrays and their totals are parsed lazily on first use and cached
 * in fields that Jackson ignores. The total getters trigger that parsing when it has not run yet.
 */
package com.plugin.match.task.odd_detail;

import com.sydator.tech.utils.Tools;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class OddsSummary {
    @JsonProperty("odds")
    private String[] oddsTexts;
    @JsonProperty("all")
    private String[] allTexts;
    @JsonProperty("current")
    private String[] currentTexts;

    @JsonIgnore
    private int[] allCounts;
    @JsonIgnore
    private int[] currentCounts;
    @JsonIgnore
    private int allTotal;
    @JsonIgnore
    private int currentTotal;

    public String[] getOddsTexts() {
        // A null array, or one shorter than three, is replaced by a new three-slot array of nulls,
        // so a two-entry array loses both entries. Indexes 0 to 2 can always be read.
        if(oddsTexts==null || oddsTexts.length<3){
            this.oddsTexts= new String[3];
        }
        return oddsTexts;
    }

    /**
     * Parses the first three texts once and caches them. For example, {"5","3","2"} gives counts
     * 5, 3, 2 and allTotal 10. Fewer than three texts, or none, leave every count and the total at
     * 0.
     */
    public int[] getAllCounts() {
        if (allCounts == null) {
            allCounts = new int[3];
            allTotal = 0;
            if (allTexts != null && allTexts.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    allCounts[i] = Tools.parseInt(allTexts[i]);
                    allTotal += allCounts[i];
                }
            }
        }
        return allCounts;
    }

    public int[] getCurrentCounts() {
        if (currentCounts == null) {
            currentCounts = new int[3];
            currentTotal = 0;
            if (currentTexts != null && currentTexts.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    currentCounts[i] = Tools.parseInt(currentTexts[i]);
                    currentTotal += currentCounts[i];
                }
            }
        }
        return currentCounts;
    }

    /**
     * Parses first, because allTotal is only set inside getAllCounts; getCurrentTotal below does
     * the same for currentTotal.
     */
    public int getAllTotal() {
        if(allCounts==null){
           getAllCounts();
        }
        return allTotal;
    }

    public int getCurrentTotal() {
        if(currentCounts==null){
            getCurrentCounts();
        }
        return currentTotal;
    }
}
