/*
 * Holds the latest standings and head-to-head history for one match. Each load builds a new
 * request bound to this agent; the request stores its result through the matching setter and then
 * broadcasts. After that the getters return the stored result, which is null before any response.
 */
package com.plugin.match.task.analyze.basic;

import plugin.sportlive.ClubStandings;
import plugin.sportlive.MatchHistory;

public class AnalyzeAgent {
    private ClubStandings gradeTable;
    private MatchHistory matchVs;

    /**
     * 加载积分榜
     *
     */
    public void loadGradeTable(String matchId) {
        GradeTableRequest request = new GradeTableRequest(this);
        request.requestGradeTable(matchId);
    }

    /**
     * 加载两队交战史
     */
    public void loadMatchVs(String matchId) {
        MatchVsRequest request = new MatchVsRequest(this);
        request.requestMatchVs(matchId);
    }

    public void setGradeTable(ClubStandings gradeTable) {
        this.gradeTable = gradeTable;
    }

    public ClubStandings getGradeTable() {
        return gradeTable;
    }

    public void setMatchVs(MatchHistory matchVs) {
        this.matchVs = matchVs;
    }

    public MatchHistory getMatchVs() {
        return matchVs;
    }
}
