/*
 * Keeps one process-wide odds state for the current match: the match set through setMatchInfo, the
 * last OddsData and a map of Kelly entries keyed by company id. requestOdds sends a fetch built
 * from the stored match ids. OddsRequest passes the reply back into onOddsReceived, which replaces
 * the state, sets the loaded and error flags and broadcasts REFRESH_ACTION so screens can reread
 * the data through the getters. setMatchInfo should be called before requestOdds; otherwise the
 * request carries the ids of the default MatchInfo created with the manager. getCompanies rebuilds
 * one shared company list from the loaded data for a single odds type.
 */
package com.plugin.match.task.odds;

import com.dradelia.data_cache.MatchInfo;
import com.dradelia.tech.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import plugin.sportlive.CompanyInfo;
import plugin.sportlive.CompanyKelly;
import plugin.sportlive.OddsData;
import plugin.sportlive.SportTools;

/**
 * 赔率信息的管理类
 */
public class OddsManager {
    /**
     * Sent after every reply, on success and on failure; the value is the class's full name
     * followed by a fixed suffix.
     */
    public static final String REFRESH_ACTION = OddsManager.class.getName() + "BC_REFRESH";
    private static final OddsManager INSTANCE = new OddsManager();
    /**
     * loaded becomes true only after a reply with status 100, and hasError only after any other
     * status; before the first reply both are false.
     */
    public boolean loaded, hasError;

    private OddsData oddsData = new OddsData();
    private Map<String, CompanyKelly> entries = new HashMap<>();
    /**
     * This one list is reused by every getCompanies call, and each call clears it first, so a list
     * returned earlier changes on the next call.
     */
    private ArrayList<CompanyInfo> companies = new ArrayList<>();
    private MatchInfo matchInfo = new MatchInfo();

    public static OddsManager getInstance() {
        return INSTANCE;
    }

    public void requestOdds() {
        OddsRequest request = new OddsRequest();
        request.fetchDetail(matchInfo.getMatchId(), matchInfo.getHostId(), matchInfo.getGuestId());
    }

    /**
     * Every branch resets or replaces both oddsData and entries before the broadcast, so receivers
     * always read the state of this reply. A success with null data is flagged the same way as a
     * success with an empty OddsData. On failure, the message is also shown as a toast.
     */
    public void onOddsReceived(int status, String message, OddsData data) {
        // 100 为请求成功
        if(status == 100) {
            if (data != null) {
                oddsData = data;
                // A fresh map is built instead of clearing the old one, so a map handed out
                // earlier by getEntries keeps its old contents.
                entries = new HashMap<>();
                // Only the getOuOddsKaili list feeds entries; when it is null or empty, the map
                // stays empty.
                if(oddsData.getOuOddsKaili() != null && oddsData.getOuOddsKaili().size() > 0) {
                    for (int i = 0; i < oddsData.getOuOddsKaili().size(); i++) {
                        // Entries are keyed by company id and replace those of the last load. If an
                        // id repeats, the last item wins.
                        entries.put(oddsData.getOuOddsKaili().get(i).getCompanyId(), oddsData.getOuOddsKaili().get(i));
                    }
                }
            } else {
                oddsData = new OddsData();
                entries = new HashMap<>();
            }
            loaded = true;
            hasError = false;
        } else {
            oddsData = new OddsData();
            entries = new HashMap<>();
            loaded = false;
            hasError = true;
            CustomToast.show(message);
        }
        SportTools.sendBroadcast(REFRESH_ACTION);
    }

    public OddsData getOddsData() {
        return oddsData;
    }

    public Map<String, CompanyKelly> getEntries() {
        return entries;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    /**
     * @param index 0 欧赔，1 亚盘，2 大小盘
     */
    public ArrayList<CompanyInfo> getCompanies(int index) {
        // The list is rebuilt from the current oddsData in the source list's order, so entry n is
        // the company of the nth row of that type. Only the id and the Chinese name are copied. An
        // index that matches none of the three OddsDataFragment constants returns an empty list.
        // The chosen source list must not be null.
        companies.clear();
        if (index == OddsDataFragment.ODDS_TYPE_EUROPE) {
            for (int i = 0; i < oddsData.getOuOdds().size(); i++) {
                CompanyInfo c = new CompanyInfo();
                c.setCompanyId(oddsData.getOuOdds().get(i).getCompanyId());
                c.setCompanyCnName(oddsData.getOuOdds().get(i).getCompanyCnName());
                companies.add(c);
            }
        } else if (index == OddsDataFragment.ODDS_TYPE_ASIAN) {
            for (int i = 0; i < oddsData.getAsiaOdds().size(); i++) {
                CompanyInfo c = new CompanyInfo();
                c.setCompanyId(oddsData.getAsiaOdds().get(i).getCompanyId());
                c.setCompanyCnName(oddsData.getAsiaOdds().get(i).getCompanyCnName());
                companies.add(c);
            }
        } else if (index == OddsDataFragment.ODDS_TYPE_DAXIAOPAN) {
            for (int i = 0; i < oddsData.getDxpOdds().size(); i++) {
                CompanyInfo c = new CompanyInfo();
                c.setCompanyId(oddsData.getDxpOdds().get(i).getCompanyId());
                c.setCompanyCnName(oddsData.getDxpOdds().get(i).getCompanyCnName());
                companies.add(c);
            }
        }
        return companies;
    }
}
