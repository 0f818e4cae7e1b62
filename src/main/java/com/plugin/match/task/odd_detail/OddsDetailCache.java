/*
 * Holds the odds-change list and the same-odds summaries for one match, team pair and type, and
 * decides which of two requests refills them. Changing the company or the mode through a setter
 * clears both lists, sends a TongpeiRequest or an OddsAnalyseRequest, and broadcasts
 * REFRESH_ACTION. The request later calls updateOddsItems or updateOddsSummaries, which broadcast
 * again so listeners re-read the getters. No request is sent until a setter changes a value, since
 * companyId starts null and useTongpei false.
 */
package com.plugin.match.task.odd_detail;

import com.sydator.tech.utils.Tools;

import java.util.ArrayList;

/**
 * Desc: 用于记录每个赛事的全局指数明细状态
 */
public class OddsDetailCache {

    /**
     * Built from the class's toString, so the action is "class " plus the full class name,
     * followed by _BC_REFRESH.
     */
    public static final String REFRESH_ACTION = OddsDetailCache.class + "_BC_REFRESH";

    private ArrayList<OddsItem> oddsItems = new ArrayList<>();
    private ArrayList<OddsSummary> oddsSummaries = new ArrayList<>();

    /**
     * Chooses what reload fetches: true sends TongpeiRequest for summaries, false sends
     * OddsAnalyseRequest for odds changes.
     */
    private boolean useTongpei;

    private final String matchId;
    private final String hostId;
    private final String visitId;
    private final int type;
    /**
     * Not final because setCompanyId replaces it; it starts as null.
     */
    private String companyId;

    public OddsDetailCache(String matchId, String hostId, String visitId, int type) {
        this.matchId = matchId;
        this.hostId = hostId;
        this.visitId = visitId;
        this.type = type;
    }

    /**
     * Checks a reply against the current query. For example, a request is sent for company A and
     * the user then switches to B; A's late reply fails the company check and is dropped.
     */
    private boolean isSameQuery(String matchId, String hostId, String visitId, int type, String companyId){
        return Tools.equals(matchId, this.matchId) && Tools.equals(hostId, this.hostId)
                && Tools.equals(visitId, this.visitId) && type == this.type
                && Tools.equals(companyId, this.companyId);
    }

    /**
     * Both lists are replaced before sending, so readers see empty data between this broadcast and
     * the reply's. The list the chosen request does not fill stays empty.
     */
    private void reload(){
        oddsItems = new ArrayList<>();
        oddsSummaries = new ArrayList<>();
        if(useTongpei) {
            new TongpeiRequest(this, this.matchId, this.hostId, this.visitId, this.type, this.companyId).sendRequest();
        } else {
            new OddsAnalyseRequest(this, this.matchId, this.hostId, this.visitId, this.type, this.companyId).sendRequest();
        }
        Tools.sendBroadcast(REFRESH_ACTION);
    }

    /**
     * Selecting the same company again does nothing, so repeated selection sends no duplicate
     * request.
     */
    public void setCompanyId(String companyId){
        if(!Tools.equals(companyId, this.companyId)) {
            this.companyId = companyId;
            reload();
        }
    }

    public void setUseTongpei(boolean useTongpei){
        if(useTongpei != this.useTongpei) {
            this.useTongpei = useTongpei;
            reload();
        }
    }

    public ArrayList<OddsItem> getOddsItems() {
        return oddsItems;
    }

    public ArrayList<OddsSummary> getOddsSummaries() {
        return oddsSummaries;
    }

    /**
     * A null list is stored as empty, so getOddsItems never returns null.
     */
    public void updateOddsItems(String matchId, String hostId, String visitId, int type, String companyId, ArrayList<OddsItem> data){
        if(isSameQuery(matchId, hostId, visitId, type, companyId)) {
            this.oddsItems = data == null ? new ArrayList<OddsItem>() : data;
            Tools.sendBroadcast(REFRESH_ACTION);
        }
    }
    public void updateOddsSummaries(String matchId, String hostId, String visitId, int type, String companyId, ArrayList<OddsSummary> data){
        if(isSameQuery(matchId, hostId, visitId, type, companyId)) {
            this.oddsSummaries = data == null ? new ArrayList<OddsSummary>() : data;
            Tools.sendBroadcast(REFRESH_ACTION);
        }
    }
}
