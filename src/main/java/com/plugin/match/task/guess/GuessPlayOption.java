package com.plugin.match.task.guess;

import plugin.sportlive.OddsPlay;

/**
 * One play type of a guess tab: its code (the OddsPlay playType), title and rule text, and the
 * odds received for it, null until updateOdds finds them.
 */
public class GuessPlayOption {
    private String code;
    private String title;
    private String description;
    private OddsPlay oddsPlay;

    public GuessPlayOption(String code, String title, String description, OddsPlay oddsPlay) {
        this.code = code;
        this.title = title;
        this.description = description;
        this.oddsPlay = oddsPlay;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public OddsPlay getOddsPlay() {
        return oddsPlay;
    }

    public void setOddsPlay(OddsPlay oddsPlay) {
        this.oddsPlay = oddsPlay;
    }
}
