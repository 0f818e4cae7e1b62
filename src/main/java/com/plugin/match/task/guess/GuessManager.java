/*
 * Holds the state shared by the guess screens (the guess match code, user info and match detail)
 * and starts the requests that fill it. Each request gets this manager and writes its result back
 * through a setter. The info and detail requests then broadcast an action, so listeners should
 * read the getters only after that broadcast. loadDetail takes a guess match code such as the one
 * loadMatchInfo stores.
 */
package com.plugin.match.task.guess;

import plugin.sportlive.GuessUserInfoRequest;
import plugin.sportlive.MatchOptions;
import plugin.sportlive.UserInfo;

/**
 * 竞猜类对外的类
 */

public class GuessManager {
    private String matchCode;
    private UserInfo userInfo;
    private MatchOptions matchDetail;
    private GuessDetailRequest detailRequest;
    private GuessUserInfoRequest userInfoRequest;

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }
    public String getMatchCode() {
        return matchCode;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Package-private, so only classes in this package, such as the detail request, replace it.
     */
    void setMatchDetail(MatchOptions matchDetail) {
        this.matchDetail = matchDetail;
    }

    public MatchOptions getMatchDetail() {
        return matchDetail;
    }

    public void loadDetail(String gussingMatchCode){
        if(detailRequest == null){
            detailRequest = new GuessDetailRequest(this);
        }
        detailRequest.requestDetail(gussingMatchCode);
    }

    /**
     * The user info request is also created once and reused.
     */
    public void loadUserInfo(){
        if(userInfoRequest == null){
            userInfoRequest = new GuessUserInfoRequest(this);
        }
        userInfoRequest.requestCurrentUser();
    }

    /**
     * A new request is made on every call. On success it stores the match code here and broadcasts
     * action.GET_GUESS_MATCH_CODE.
     */
    public void loadMatchInfo(String matchId){
        GuessInfoRequest matchInfoRequest = new GuessInfoRequest(this);
        matchInfoRequest.requestGuessInfo(matchId);
    }
}
