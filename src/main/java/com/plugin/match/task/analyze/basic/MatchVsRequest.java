package com.plugin.match.task.analyze.basic;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;

import plugin.sportlive.MatchHistory;
import plugin.sportlive.SportTools;

/**
 * 两队交战史
 */

public class MatchVsRequest extends SimpleDataRequest<MatchHistory> {
    private AnalyzeAgent agent;

    MatchVsRequest(AnalyzeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onRequestCompleted(int code, String msg, @Nullable MatchHistory object) {
        handleMatchVs(code, msg, object);
    }

    /**
     * Package-private and called through AnalyzeAgent.loadMatchVs.
     */
    void requestMatchVs(String matchId) {
        params.put("matchId", matchId);
        path = "info/matchData/matchVS";
        send();
    }

    /**
     * 两队交战史数据获取处理方法
     */
    public void handleMatchVs(int code, String msg, @Nullable MatchHistory matchHistory) {
        // The returned object, possibly null, is stored whatever the code is, and the broadcast is
        // sent in every case.
        agent.setMatchVs(matchHistory);
        SportTools.sendBroadcast("action.GET_MATCH_ALL");
    }
}
