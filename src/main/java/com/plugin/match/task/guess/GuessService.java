package com.plugin.match.task.guess;

import com.sydator.tech.service.AccountInfoService;

import java.util.HashMap;
import java.util.Map;

/**
 * Play titles by code, and the signed-in user's ids for the guess requests.
 */
public class GuessService {
    /**
     * Also gives the card titles of GuessOddsAdapter.
     */
    private static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("HAD", "胜平负");
        NAMES.put("HHAD", "让球胜平负");
        NAMES.put("FHAD", "半场胜平负");
        NAMES.put("HAFU", "半全场");
        NAMES.put("TTG", "总进球");
        NAMES.put("CRS", "比分");
        NAMES.put("AHC", "让球");
        NAMES.put("FAHC", "半场让球");
        NAMES.put("HL", "大小球");
        NAMES.put("FHL", "半场大小球");
    }

    /**
     * Null for an unknown code.
     */
    public static String getNameByEn(String playType) {
        return NAMES.get(playType);
    }

    /**
     * The host gives no account id apart from the session, which names the signed-in account.
     */
    public static String getGuessAccountId() {
        return getGuessSessionId();
    }

    /**
     * Null when nobody is signed in.
     */
    public static String getGuessSessionId() {
        return AccountInfoService.getSession();
    }
}
