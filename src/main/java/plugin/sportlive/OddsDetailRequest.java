package plugin.sportlive;

import android.text.TextUtils;

public class OddsDetailRequest extends BaseRequest {

	public void requestOddsDetail(String matchId, String teamA, String teamB) {
		path = "matchData/oddsDetail";
		params2.put("matchId", matchId);
		// Team ids are optional and added only when non-empty. matchId is always sent.
		if (!TextUtils.isEmpty(teamA)) {
			params2.put("hostId", teamA);
		}
		if (!TextUtils.isEmpty(teamB)) {
			params2.put("visitId", teamB);
		}
		sendRequest();
	}
}
