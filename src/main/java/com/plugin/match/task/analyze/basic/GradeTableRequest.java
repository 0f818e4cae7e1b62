package com.plugin.match.task.analyze.basic;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;

import plugin.sportlive.ClubStandings;
import plugin.sportlive.SportTools;

/**
 * 查看积分榜
 */

public class GradeTableRequest extends SimpleDataRequest<ClubStandings> {
    private AnalyzeAgent agent;

    public GradeTableRequest(AnalyzeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onRequestCompleted(int code, String msg, @Nullable ClubStandings object) {
        handleGradeTable(code, msg, object);
    }

    /**
     * Package-private and called through AnalyzeAgent.loadGradeTable.
     */
    void requestGradeTable(String matchId) {
        params.put("matchId", matchId);
        path = "info/table/info";
        send();
    }

    /**
     * 积分榜数据获取处理方法
     */
    public void handleGradeTable(int code, String msg, @Nullable ClubStandings gradeTable) {
        // The returned object, possibly null, is stored whatever the code is, and the broadcast is
        // sent in every case.
        agent.setGradeTable(gradeTable);
        SportTools.sendBroadcast("action.GET_MATCH_GRADE_TABLE");
    }
}
