/*
 * Sends the match prediction request and hands its result to the PredictAgent that created it.
 * request sets the path and the matchId and sessionId parameters, then calls send. The completion
 * callback goes through deliver to agent.onResult.
 */
package com.plugin.match.task.predict;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;
import com.sydator.tech.service.AccountInfoService;

import java.util.ArrayList;

public class PredictRequest extends SimpleDataRequest<ArrayList<PredictGame>> {
    private PredictAgent agent;

    @Override
    public void onRequestCompleted(int code, String message, @Nullable ArrayList<PredictGame> object) {
        // The code is passed on unchanged, so PredictAgent's check for 100 applies to it.
        deliver(code, message, object);
    }

    public PredictRequest(PredictAgent agent) {
        this.agent = agent;
    }

    public void request(String matchId) {
        this.path = "matchData/matchPredict";
        params.put("matchId", matchId);
        params.put("sessionId", AccountInfoService.getSession());
        send();
    }

    /**
     * Public, so a result can also be fed to the agent directly, taking the same path as a
     * completed request.
     */
    public void deliver(int code, String message, @Nullable ArrayList<PredictGame> data) {
        agent.onResult(code, message, data);
    }
}
