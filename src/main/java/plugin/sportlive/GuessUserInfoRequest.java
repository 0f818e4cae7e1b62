/*
 * Fetches the current user with a GET. On completion the result goes to the GuessManager given at
 * construction, followed by a broadcast.
 */
package plugin.sportlive;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;
import com.plugin.match.task.guess.GuessManager;

public class GuessUserInfoRequest extends SimpleDataRequest<UserInfo> {
    private GuessManager callback;

    @Override
    public void onRequestCompleted(int code, String message, @Nullable UserInfo obj) {
        handleUserInfo(code, message, obj);
    }

    public GuessUserInfoRequest(GuessManager manager) {
        callback = manager;
    }

    public void requestCurrentUser() {
        // Both values are empty, so the path ends in "?data=&stamp=".
        String data = "";
        String stamp = "";
        getMethod = true;
        path = "gussingst/app/user/current?data=" + data + "&stamp=" + stamp;
        send();
    }

    public void handleUserInfo(int code, String message, @Nullable UserInfo obj) {
        // Any code other than 100 is ignored: the manager keeps its earlier info and no broadcast
        // is sent.
        if (code != 100) {
            return;
        }
        // obj may be null even when the code is 100. It is passed on as it is.
        callback.setUserInfo(obj);
        SportTools.sendBroadcast("action.GET_GUESS_USER_INFO");
    }
}
