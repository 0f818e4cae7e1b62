/*
 * Process-wide holder for the latest match odds response, created in a static block and reached
 * through getInstance. requestOdds swaps in a new request whose handler stores each successful
 * response and broadcasts action.GET_MATCH_ODDS. The getters read company lists and profit-loss
 * data from that stored response. Because only a success replaces it, a failed or skipped fetch
 * leaves the earlier data readable.
 */
package com.plugin.match.task.odd_detail;

import com.netease.plugin.sportlive.request.response.LiveScoreMatchOddsResponse;
import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.LiveYingKuiJson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OddsRepository {

    private static final OddsRepository instance;
    private plugin.sportlive.OddsDetailRequest client;
    private LiveScoreMatchOddsResponse companyResponse;
    /**
     * Maps the three first-row tab ids to keys of the response's companyArray and kailiArray; the
     * profit-loss tab has no entry.
     */
    private Map<Integer, String> tabNames;

    private OddsRepository() {
        tabNames = new HashMap<>();
        tabNames.put(OddsFragment.TAB_FIRST_OU_PEI, "oupei");
        tabNames.put(OddsFragment.TAB_FIRST_YA_PAN, "yapan");
        tabNames.put(OddsFragment.TAB_FIRST_DAXIAO_PAN, "dxp");
    }

    /**
     * Returns null before any successful response, or for a tab with no mapping such as
     * tg_yingkui.
     */
    public List<Company> getCompanies(Integer tabId) {
        return companyResponse != null && tabNames.containsKey(tabId) ? companyResponse.companyArray.get(tabNames.get(tabId)) : null;
    }

    public List<Company> getKailiCompanies(Integer tabId) {
        return companyResponse != null && tabNames.containsKey(tabId) ? companyResponse.kailiArray.get(tabNames.get(tabId)) : null;
    }

    public LiveYingKuiJson getYingKuiJson(){
        return companyResponse == null ? null : companyResponse.yingKuiJson;
    }

    static {
        instance = new OddsRepository();
    }

    public static OddsRepository getInstance() {
        return instance;
    }

    public void requestOdds(String matchId, String hostId, String guestId) {
        plugin.sportlive.BaseRequest.cancelIfPresent(client);
        client = new plugin.sportlive.OddsDetailRequest();
        client.setRequestEnabled(true);
        client.setAsyncHttpResponseHandler(new plugin.sportlive.OddsResponseHandler() {
            @Override
            public void onOddsLoaded(LiveScoreMatchOddsResponse response) {
                // A null or unsuccessful response is ignored, so the earlier response and its
                // listeners stay as they were.
                if(response!=null && response.isSuccessful()){
                    companyResponse = response;
                    plugin.sportlive.SportTools.sendBroadcast("action.GET_MATCH_ODDS");
                }
            }

            // A failure changes nothing stored.
            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, Throwable error) {

            }
        });
        // Sends only when all three ids are non-empty. Otherwise the new client is built but never
        // sends, and the stored response stays as it was.
        if (plugin.sportlive.SportTools.notEmpty(matchId) && plugin.sportlive.SportTools.notEmpty(hostId) && plugin.sportlive.SportTools.notEmpty(guestId)) {
            client.requestOddsDetail(matchId, hostId, guestId);
        }
    }
}
