// Stand-in for the host app's followed-matches store: kept in SharedPreferences.
package com.dradelia.publicservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.plugin.match.context.AppContextHolder;

public class MatchFollowService {

    public static boolean isFollow(String matchId) {
        return preferences().getBoolean(matchId, false);
    }

    public static void setFollow(String matchId, boolean follow) {
        preferences().edit().putBoolean(matchId, follow).apply();
    }

    private static SharedPreferences preferences() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences("match_follow", Context.MODE_PRIVATE);
    }
}
