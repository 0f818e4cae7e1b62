/*
 * Requests the odds-change history for one match, team pair, type and company from
 * matchData/oddsAnalyse, and hands the list to the OddsDetailCache that created it. The request is
 * its own observer, so completion runs through handleResponse, which either stores the list in the
 * cache or shows the server message as a toast.
 */
package com.plugin.match.task.odd_detail;

import com.dradelia.tech.http.DataRequest;
import com.dradelia.tech.http.DataRequestObserver;
import com.dradelia.tech.widget.CustomToast;

/**
 * Desc: 指数变化详情
 */
public class OddsAnalyseRequest extends DataRequest<OddsItem.OddsChangeResult> implements DataRequestObserver<OddsItem.OddsChangeResult> {
    private final OddsDetailCache detailState;
    private final String matchId;
    private final String hostId;
    private final String visitId;
    private final int type;
    private final String companyId;

    public OddsAnalyseRequest(OddsDetailCache detailState, String matchId, String hostId, String visitId, int type, String companyId) {
        this.detailState = detailState;
        this.matchId = matchId;
        this.hostId = hostId;
        this.visitId = visitId;
        this.type = type;
        this.companyId = companyId;
        // Registering itself as observer sends the finished request back into onRequestCompleted
        // below.
        setObserver(this);
    }

    public void sendRequest() {
        path = "matchData/oddsAnalyse";
        params.put("type", "" + type);
        params.put("matchId", matchId);
        params.put("companyId", companyId);
        // Team ids are added only when non-empty, so a missing id leaves the parameter out instead
        // of sending a blank value.
        if (!plugin.sportlive.SportTools.isEmpty(hostId)) {
            params.put("hostId", hostId);
        }
        if (!plugin.sportlive.SportTools.isEmpty(visitId)) {
            params.put("visitId", visitId);
        }
        send();
    }

    public void handleResponse(int state, String msg, OddsItem.OddsChangeResult data) {
        // 100 is the success state; any other code shows msg and leaves the cache as it is.
        if (state == 100) {
            if (data == null) {
                data = new OddsItem.OddsChangeResult();
            }
            // The original query values go back with the list so the cache can drop a reply whose
            // company changed while it was in flight; a null oddsChange becomes an empty list
            // there.
            detailState.updateOddsItems(matchId, hostId, visitId, type, companyId, data.getOddsChange());
        } else {
            CustomToast.show(msg);
        }
    }

    @Override
    public void onRequestCompleted(int code, String msg, OddsItem.OddsChangeResult responseData) {
        handleResponse(code, msg, responseData);
    }

}
