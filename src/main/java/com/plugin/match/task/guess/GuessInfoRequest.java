/*
 * Looks up the guess match code for a match id. requestGuessInfo sends the id as the "matchId"
 * parameter. The result either stores the code on the owning GuessManager and broadcasts
 * action.GET_GUESS_MATCH_CODE, or shows the server message as a toast.
 */
package com.plugin.match.task.guess;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;
import com.dradelia.tech.widget.CustomToast;

import plugin.sportlive.GuessMatchInfo;
import plugin.sportlive.SportTools;

/**
 * 获得 Gussing 竞猜id号
 */

public class GuessInfoRequest extends SimpleDataRequest<GuessMatchInfo> {
    private GuessManager owner;

    @Override
    public void onRequestCompleted(int code, String detailMessage, @Nullable GuessMatchInfo data) {
        handleInfoResult(code, detailMessage, data);
    }

    public GuessInfoRequest(GuessManager owner) {
        this.owner = owner;
    }

    public void requestGuessInfo(String matchId) {
        params.put("matchId", matchId);
        path = "info/gussing/getGussingInfo";
        send();
    }

    public void handleInfoResult(int code, final String msg, @Nullable GuessMatchInfo data) {
        // 100 is the only success code here; a 100 with no data is shown as a toast too.
        if (code == 100 && data != null) {
            owner.setMatchCode(data.getGussingMatchCode());
            SportTools.sendBroadcast("action.GET_GUESS_MATCH_CODE");
        } else {
            CustomToast.show(msg);
        }
    }
}
