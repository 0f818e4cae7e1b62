/*
 * Fetches the match prediction and caches it. The request observes itself, so completion lands in
 * handleResponse, which keeps a successful result and announces it with a broadcast; the fragment
 * then reads it through getPredictInfo.
 */
package com.plugin.match.task.analyze.ai_watch;

import com.dradelia.tech.http.DataRequest;
import com.dradelia.tech.http.DataRequestObserver;
import com.dradelia.tech.widget.CustomToast;

import plugin.sportlive.MatchStrength;
import plugin.sportlive.SportTools;

public class AiWatchRequest extends DataRequest<MatchStrength> implements DataRequestObserver<MatchStrength> {
    private MatchStrength predictInfo;

    @Override
    public void onRequestCompleted(int code, String msg, MatchStrength data) {
        handleResponse(code, msg, data);
    }

    /**
     * 获取比赛预测数据
     */
    public MatchStrength getPredictInfo() {
        // Null until the first successful response.
        return predictInfo;
    }

    public void requestPredict(String matchId) {
        if (!SportTools.isEmpty(matchId)) {
            path = "matchData/matchDetailPredict";
            params.put("matchId",matchId);
            // Path and params are inherited request fields set before send; observing itself
            // routes completion back to onRequestCompleted.
            setObserver(this);
            send();
        }
    }

    public void handleResponse(int code, String msg, MatchStrength predictInfo) {
        // Only code 100 stores the result and broadcasts. Any other code shows msg as a toast and
        // keeps the previous result.
        if (code == 100) {
            this.predictInfo = predictInfo;
            SportTools.sendBroadcast("action.GET_AI_WATCHINFO");
        } else {
            CustomToast.show(msg);
        }
    }
}
