/*
 * Carries one match's data as a plain bean: Jackson (the org.codehaus 1.x library) fills it
 * through the public setters, and callers read it back through the matching getters. Almost every
 * value, including scores, rates and ranks, is kept as an unparsed String, so callers must parse
 * and null-check each one themselves. Two setters rename their JSON keys, teamAId and teamBId,
 * onto hostId and visitId. supportLive is the only field with a non-default starting value, and
 * each getter and setter touches just its own field.
 */
package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Has only the implicit no-argument constructor, so a fresh instance holds null in every String
 * and list field and true in supportLive.
 */
public class LiveMatchInfo {

    /**
     * Package-private, like the other fields, so code in this package can read or write it
     * directly without the getter.
     */
    String hit;

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    String circlePostId;

    public String getCirclePostId() {
        return circlePostId;
    }

    public void setCirclePostId(String circlePostId) {
        this.circlePostId = circlePostId;
    }

    /**
     * Starts true, so a JSON document without this key leaves live support on; only an explicit
     * false turns it off.
     */
    boolean supportLive = true;
    public boolean isSupportLive() {
        return supportLive;
    }

    public void setSupportLive(boolean supportLive) {
        this.supportLive = supportLive;
    }

    String hint;

    /** 比赛时间 */
    String matchTime;

    String matchDay;

    String matchCode;
    /** 比赛状态 */
    String statusDesc;

    /** 详细比赛状态 */
    String statusDescNew;

    /** 比赛的ID */
    String matchId;

    /** 比赛的联赛名称 */
    String leagueName;

    /** 主队名称 */
    String hostName;

    /** 客队名称 */
    String visitName;

    /** 主队logo */
    String hostLogoUrl;

    /** 客队logo */
    String visitLogoUrl;

    /** 比赛状态 */
    String matchStatus;

    /** 主队进球 */
    String hostGoal;

    /** 客队进球 */
    String visitGoal;

    /** 开始时间 */
    String beginTime;

    /** 主队胜率 */
    String winRate;

    /** 和率 */
    String drawRate;

    /** 负率 */
    String loseRate;

    /** 主队综合成绩排行 */
    String hostRankAll;

    /** 主队主场排行 */
    String hostRankHomeCourt;

    /** 客队综合成绩排行 */
    String visitRankAll;

    /** 客队客场排行 */
    String visitRankAwayCourt;

    /** 加时赛状态 */
    String extraStatus;

    /** 加时赛 主队比分 */
    String teamAExtraGoal;

    /** 加时赛 客队比分 */
    String teamBExtraGoal;

    /**
     * Stored as given; nothing here relates it to teamAPointGoal or teamBPointGoal.
     */
    String pointGoalStatus;

    String teamAPointGoal;

    String teamBPointGoal;

    /** 加时赛时间 */
    String extraTime;

    /** 主队Id */
    String hostId;

    /** 客队Id */
    String visitId;

    /** 主队综合成绩值 */
    String hostRankValue;

    /** 客队综合成绩值 */
    String visitRankValue;

    /** bet data api */
    String betRadarUrl;

    /**
     * Kept separate from hostName; the two are independent properties and neither setter touches
     * the other.
     */
    String zxHostName;

    /**
     * The annotation names the JSON key explicitly as matchRound, the same as the field name, so
     * renaming the field would leave the key unchanged.
     */
    @JsonProperty("matchRound")
    String matchRound;

    /**
     * Holds a list reference rather than a string; the setter stores whatever list it is given and
     * the getter returns that same list, so changes made through either reference show up here.
     */
    ArrayList<String> hitBet;

    /**
     * Like the other String values, beginTime is returned exactly as stored, with no parsing or
     * formatting.
     */
    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    /**
     * The three rate fields are independent strings; nothing here checks that the win, draw and
     * lose rates add up.
     */
    public String getWinRate() {
        return winRate;
    }

    public void setWinRate(String winRate) {
        this.winRate = winRate;
    }

    public String getDrawRate() {
        return drawRate;
    }

    public void setDrawRate(String drawRate) {
        this.drawRate = drawRate;
    }

    public String getLoseRate() {
        return loseRate;
    }

    public void setLoseRate(String loseRate) {
        this.loseRate = loseRate;
    }

    public String getHostRankAll() {
        return hostRankAll;
    }

    public void setHostRankAll(String hostRankAll) {
        this.hostRankAll = hostRankAll;
    }

    public String getHostRankHomeCourt() {
        return hostRankHomeCourt;
    }

    public void setHostRankHomeCourt(String hostRankHomeCourt) {
        this.hostRankHomeCourt = hostRankHomeCourt;
    }

    public String getVisitRankAll() {
        return visitRankAll;
    }

    public void setVisitRankAll(String visitRankAll) {
        this.visitRankAll = visitRankAll;
    }

    public String getVisitRankAwayCourt() {
        return visitRankAwayCourt;
    }

    public void setVisitRankAwayCourt(String visitRankAwayCourt) {
        this.visitRankAwayCourt = visitRankAwayCourt;
    }

    /**
     * The extra-time status and the two extra-time scores are separate fields, set independently
     * of hostGoal and visitGoal.
     */
    public String getExtraStatus() {
        return extraStatus;
    }

    public void setExtraStatus(String extraStatus) {
        this.extraStatus = extraStatus;
    }

    public String getTeamAExtraGoal() {
        return teamAExtraGoal;
    }

    public void setTeamAExtraGoal(String teamAExtraGoal) {
        this.teamAExtraGoal = teamAExtraGoal;
    }

    public String getTeamBExtraGoal() {
        return teamBExtraGoal;
    }

    public void setTeamBExtraGoal(String teamBExtraGoal) {
        this.teamBExtraGoal = teamBExtraGoal;
    }

    public String getPointGoalStatus() {
        return pointGoalStatus;
    }

    public void setPointGoalStatus(String pointGoalStatus) {
        this.pointGoalStatus = pointGoalStatus;
    }

    public String getTeamAPointGoal() {
        return teamAPointGoal;
    }

    public void setTeamAPointGoal(String teamAPointGoal) {
        this.teamAPointGoal = teamAPointGoal;
    }

    public String getTeamBPointGoal() {
        return teamBPointGoal;
    }

    public void setTeamBPointGoal(String teamBPointGoal) {
        this.teamBPointGoal = teamBPointGoal;
    }

    public String getExtraTime() {
        return extraTime;
    }

    public void setExtraTime(String extraTime) {
        this.extraTime = extraTime;
    }

    /**
     * Returns the value that arrived under the JSON key teamAId, because the setter below carries
     * that name.
     */
    public String getHostId() {
        return hostId;
    }

    /**
     * Binds the JSON key teamAId to hostId, so incoming data uses the team-A name while the Java
     * side keeps the host name.
     */
    @JsonProperty("teamAId")
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getVisitId() {
        return visitId;
    }

    /**
     * Same mapping for the away side: the JSON key teamBId fills visitId.
     */
    @JsonProperty("teamBId")
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getHostRankValue() {
        return hostRankValue;
    }

    public void setHostRankValue(String hostRankValue) {
        this.hostRankValue = hostRankValue;
    }

    public String getVisitRankValue() {
        return visitRankValue;
    }

    public void setVisitRankValue(String visitRankValue) {
        this.visitRankValue = visitRankValue;
    }


    /**
     * hint is a separate property from hit, despite the similar name; each has its own getter and
     * setter.
     */
    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public void setMatchTime(String matchTime) {
        this.matchTime = matchTime;
    }

    public String getMatchDay() {
        return matchDay;
    }

    public void setMatchDay(String matchDay) {
        this.matchDay = matchDay;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStatusDescNew() {
        return statusDescNew;
    }

    public void setStatusDescNew(String statusDescNew) {
        this.statusDescNew = statusDescNew;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVisitName() {
        return visitName;
    }

    public void setVisitName(String visitName) {
        this.visitName = visitName;
    }

    public String getHostLogoUrl() {
        return hostLogoUrl;
    }

    public void setHostLogoUrl(String hostLogoUrl) {
        this.hostLogoUrl = hostLogoUrl;
    }

    public String getVisitLogoUrl() {
        return visitLogoUrl;
    }

    public void setVisitLogoUrl(String visitLogoUrl) {
        this.visitLogoUrl = visitLogoUrl;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getHostGoal() {
        return hostGoal;
    }

    public void setHostGoal(String hostGoal) {
        this.hostGoal = hostGoal;
    }

    public String getVisitGoal() {
        return visitGoal;
    }

    public void setVisitGoal(String visitGoal) {
        this.visitGoal = visitGoal;
    }

    public String getBetRadarUrl() {
        return betRadarUrl;
    }

    public void setBetRadarUrl(String betRadarUrl) {
        this.betRadarUrl = betRadarUrl;
    }

    public String getZxHostName() {
        return zxHostName;
    }

    public void setZxHostName(String zxHostName) {
        this.zxHostName = zxHostName;
    }

    /**
     * Reads the field annotated above with the explicit matchRound key.
     */
    public String getMatchRound() {
        return matchRound;
    }

    public void setMatchRound(String matchRound) {
        this.matchRound = matchRound;
    }

    public ArrayList<String> getHitBet() {
        return hitBet;
    }

    /**
     * Stores the caller's list itself; a null argument leaves the field null.
     */
    public void setHitBet(ArrayList<String> hitBet) {
        this.hitBet = hitBet;
    }
}
