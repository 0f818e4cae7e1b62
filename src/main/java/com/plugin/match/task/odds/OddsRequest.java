/*
 * Sends the odds-detail request for one match, and passes every completed reply, with its status,
 * message and possibly null data, to the shared OddsManager.
 */
package com.plugin.match.task.odds;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;

import plugin.sportlive.OddsData;

public class OddsRequest extends SimpleDataRequest<OddsData> {

    @Override
    public void onRequestCompleted(int status, String message, @Nullable OddsData oddsData) {
        deliverResult(status, message, oddsData);
    }

    /**
     * The guest id is sent under the parameter name visitId, and the request goes to a fixed path.
     */
    public void fetchDetail(String matchId,String hostId,String guestId) {
        path = "matchData/oddsDetail/v2";
        params.put("matchId", matchId);
        params.put("hostId", hostId);
        params.put("visitId", guestId);
        send();
    }

    public void deliverResult(int status, String message, @Nullable OddsData oddsData) {
        OddsManager.getInstance().onOddsReceived(status, message, oddsData);
    }
}
