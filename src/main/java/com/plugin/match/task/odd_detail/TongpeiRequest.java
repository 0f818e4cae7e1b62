/*
 * Requests same-odds summaries from matchData/tongpei with the same parameters as
 * OddsAnalyseRequest, and passes the list to OddsDetailCache.updateOddsSummaries. It is its own
 * observer, so onRequestCompleted forwards to handleResponse. That stores the list on state 100
 * and otherwise shows the server message as a toast.
 */
package com.plugin.match.task.odd_detail;

import com.dradelia.tech.http.DataRequest;
import com.dradelia.tech.http.DataRequestObserver;
import com.dradelia.tech.widget.CustomToast;

import java.util.ArrayList;

public class TongpeiRequest extends DataRequest<ArrayList<OddsSummary>> implements DataRequestObserver<ArrayList<OddsSummary>> {
    private final OddsDetailCache detailState;
    private final String matchId;
    private final String hostId;
    private final String visitId;
    private final int type;
    private final String companyId;

    public TongpeiRequest(OddsDetailCache detailState, String matchId, String hostId, String visitId, int type, String companyId) {
        this.detailState = detailState;
        this.matchId = matchId;
        this.hostId = hostId;
        this.visitId = visitId;
        this.type = type;
        this.companyId = companyId;
        // Registering itself as observer routes completion into onRequestCompleted below.
        setObserver(this);
    }

    public void sendRequest() {
        path = "matchData/tongpei";
        params.put("type", "" + type);
        params.put("matchId", matchId);
        params.put("companyId", companyId);
        // Team ids are sent only when non-empty, so a missing id leaves the parameter out.
        if (!plugin.sportlive.SportTools.isEmpty(hostId)) {
            params.put("hostId", hostId);
        }
        if (!plugin.sportlive.SportTools.isEmpty(visitId)) {
            params.put("visitId", visitId);
        }
        send();
    }

    public void handleResponse(int state, String msg, ArrayList<OddsSummary> data) {
        if (state == 100) {
            // The list is passed on as received, even when null. The cache stores null as an empty
            // list and drops the reply if its query no longer matches.
            detailState.updateOddsSummaries(matchId, hostId, visitId, type, companyId, data);
        } else {
            CustomToast.show(msg);
        }
    }

    @Override
    public void onRequestCompleted(int code, String msg, ArrayList<OddsSummary> responseData) {
        handleResponse(code, msg, responseData);
    }

}
