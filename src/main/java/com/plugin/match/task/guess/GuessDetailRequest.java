/*
 * Fetches the betting options for a guess match code with a GET request and stores them on the
 * owning GuessManager. It then broadcasts ACTION.GET_GUESS_ODDS, so listeners read the result
 * through getMatchDetail after the broadcast.
 */
package com.plugin.match.task.guess;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;

import plugin.sportlive.MatchOptions;
import plugin.sportlive.SportTools;

/**
 * 获得可以投注的队伍信息
 */

public class GuessDetailRequest extends SimpleDataRequest<MatchOptions> {
    private GuessManager owner;

    public GuessDetailRequest(GuessManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestCompleted(int code, String detailMessage, @Nullable MatchOptions data) {
        handleDetailResult(code, detailMessage, data);
    }

    public void requestDetail(String gussingMatchCode) {
        path = "gussingst/app/match/detailmatchinfo?matchCode=" + gussingMatchCode;
        getMethod = true;
        send();
    }

    public void handleDetailResult(int code, String msg, @Nullable MatchOptions data) {
        // Stored for every result code, so a null result replaces any detail stored before.
        owner.setMatchDetail(data);
        SportTools.sendBroadcast("ACTION.GET_GUESS_ODDS");
    }
}
