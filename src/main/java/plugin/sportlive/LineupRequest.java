/*
 * Requests the lineup for a match. If any of the three ids is empty, nothing is sent.
 */
package plugin.sportlive;

import com.dradelia.tech.http.DataRequest;

public class LineupRequest extends DataRequest<MatchLineupInfo> {

    public void requestLineup(String matchId, String homeId, String visitId) {
        if (SportTools.isEmpty(matchId) || SportTools.isEmpty(homeId) || SportTools.isEmpty(visitId)) {
            return;
        }
        path = "matchData/matchLineup";
        params.put("matchId", matchId);
        // The home id is sent under the key "hostId".
        params.put("hostId", homeId);
        params.put("visitId", visitId);
        send();
    }
}
