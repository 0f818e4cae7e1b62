/*
 * Requests basic match info and registers itself as the observer of its own result. On code 100 it
 * keeps the result for getMatchInfo and sends an update broadcast.
 */
package plugin.sportlive;

import android.support.annotation.Nullable;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.tech.http.DataRequest;
import com.dradelia.tech.http.DataRequestObserver;

public class MatchInfoRequest extends DataRequest<MatchInfo> implements DataRequestObserver<MatchInfo> {
    private MatchInfo matchInfo;

    @Override
    public void onRequestCompleted(int code, String message, @Nullable MatchInfo obj) {
        handleMatchInfo(code, message, obj);
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void requestMatchInfo(String matchId) {
        params.put("matchId", matchId);
        path = "matchData/v2/match";
        // Registering before send makes sure the completion reaches handleMatchInfo.
        setObserver(this);
        send();
    }

    public void handleMatchInfo(int code, String message, @Nullable MatchInfo obj) {
        // Other codes leave the earlier matchInfo in place and send no broadcast.
        if (code!= 100) {
            return;
        }
        matchInfo = obj;
        SportTools.sendBroadcast("action.UPDATE_BASIC_MATCH_INFO");
    }
}
