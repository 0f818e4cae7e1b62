/*
 * Sends one bet on a single odds option of one match. placeBet builds a MatchDay whose matches
 * list holds one MatchItem with the match code and option. It serializes that to JSON as the
 * "form" parameter, adds the guess account and session ids from GuessService, and sends it on the
 * secure path.
 */
package com.plugin.match.task.guess;

import android.support.annotation.Nullable;

import com.dradelia.tech.http.SimpleDataRequest;
import com.sydator.tech.json.JsonAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import plugin.sportlive.MatchDay;
import plugin.sportlive.MatchItem;
import plugin.sportlive.OddsItem;

/**
 * 投注竞猜
 */

public class BetRequest extends SimpleDataRequest<Object> {
    @Override
    public void onRequestCompleted(int code, String detailMessage, @Nullable Object data) {

    }

    public void placeBet(long timestamp, int count, String title, boolean hasMore, String date,
                         String label, OddsItem odds, String matchCode) {
        isSecure = true;
        path = "gussingst/app/match/bets";
        Map<String, String> betParams = new HashMap<>();
        MatchDay data = new MatchDay();
        data.timestamp = timestamp;
        data.count = count;
        data.title = title;
        data.hasMore = hasMore;
        data.date = date;
        data.label = label;
        // The list holds exactly one item, so each call places one selection.
        ArrayList<MatchItem> list = new ArrayList<>();
        MatchItem item = new MatchItem();
        item.setMatchCode(matchCode);
        item.setOdds(odds);
        list.add(item);

        data.matches = list;

        String form = JsonAgent.serialize(data);
        betParams.put("form", form);
        betParams.put("accountId", GuessService.getGuessAccountId());
        betParams.put("sessionId", GuessService.getGuessSessionId());
        System.currentTimeMillis();
        // putAll onto the inherited params replaces any earlier values for these three keys when
        // the same instance sends again.
        params.putAll(betParams);
        send();
    }
}
