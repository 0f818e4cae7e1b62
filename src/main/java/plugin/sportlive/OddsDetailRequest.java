/*
 * Builds on BaseRequest: matchId is always put, while hostId and visitId are put only when
 * non-empty.
 */
package plugin.sportlive;

import android.text.TextUtils;

public class OddsDetailRequest extends BaseRequest {

	public void requestOddsDetail(String matchId, String teamA, String teamB) {
		path = "matchData/oddsDetail";
		paramsToSend.put("matchId", matchId);
		if (!TextUtils.isEmpty(teamA)) {
			paramsToSend.put("hostId", teamA);
		}
		// paramsToSend keeps old entries, so an id from an earlier call stays when a later call
		// passes an empty one.
		if (!TextUtils.isEmpty(teamB)) {
			paramsToSend.put("visitId", teamB);
		}
		sendRequest();
	}
}
