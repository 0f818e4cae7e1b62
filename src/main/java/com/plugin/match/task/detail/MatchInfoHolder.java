/*
 * Process-wide singleton holding the latest match request: loadMatch replaces the request with a
 * new one for the given id, and getMatchInfo returns that request's match info, or null before any
 * load.
 */
package com.plugin.match.task.detail;

import com.dradelia.data_cache.MatchInfo;

import plugin.sportlive.MatchInfoRequest;

public class MatchInfoHolder {

    private static MatchInfoHolder instance = new MatchInfoHolder();

    public static MatchInfoHolder getInstance() {
        return instance;
    }

    private MatchInfoRequest matchApi;
    private MatchInfo matchInfo;

    private MatchInfoHolder() {
    }

    public MatchInfo getMatchInfo() {
        if (matchApi != null) {
            matchInfo = matchApi.getMatchInfo();
        }

        return matchInfo;
    }

    public void loadMatch(String matchId) {
        matchApi = new MatchInfoRequest();
        matchApi.requestMatchInfo(matchId);
    }

}
