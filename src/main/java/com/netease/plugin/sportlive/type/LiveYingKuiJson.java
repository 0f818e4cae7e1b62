/*
 * Holds per-outcome trade data for one match, filled through its setters and turned into tables by
 * YingkuiViewModel.
 */
package com.netease.plugin.sportlive.type;

public class LiveYingKuiJson {

    /**
     * YingkuiViewModel turns element i into table row i and copies its volumeRote into a
     * three-slot rate array, so the list is expected to hold at most three items.
     */
    private YingKuiItem[] bifaList;
    private YingKuiItem[] wangyiList;
    /**
     * Must be above zero for YingkuiViewModel to build any tables; a value of zero or less makes
     * it return null.
     */
    private int bifaTotalTrade;
    private float[] jsjJiaList;
    /**
     * The three max-type strings are compared in YingkuiViewModel against the labels 主胜, 平局 and
     * 主负.
     */
    private String jsjJiaMaxType;
    private String wangyiMaxType;
    private String bifaMaxType;

    public YingKuiItem[] getBifaList() {
        return bifaList;
    }
    public void setBifaList(YingKuiItem[] bifaList) {
        this.bifaList = bifaList;
    }
    public YingKuiItem[] getWangyiList() {
        return wangyiList;
    }
    public void setWangyiList(YingKuiItem[] wangyiList) {
        this.wangyiList = wangyiList;
    }
    public int getBifaTotalTrade() {
        return bifaTotalTrade;
    }
    public void setBifaTotalTrade(int bifaTotalTrade) {
        this.bifaTotalTrade = bifaTotalTrade;
    }
    public float[] getJsjJiaList() {
        return jsjJiaList;
    }
    public void setJsjJiaList(float[] jsjJiaList) {
        this.jsjJiaList = jsjJiaList;
    }
    public String getJsjJiaMaxType() {
        return jsjJiaMaxType;
    }
    public void setJsjJiaMaxType(String jsjJiaMaxType) {
        this.jsjJiaMaxType = jsjJiaMaxType;
    }
    public String getWangyiMaxType() {
        return wangyiMaxType;
    }
    public void setWangyiMaxType(String wangyiMaxType) {
        this.wangyiMaxType = wangyiMaxType;
    }
    public String getBifaMaxType() {
        return bifaMaxType;
    }
    public void setBifaMaxType(String bifaMaxType) {
        this.bifaMaxType = bifaMaxType;
    }
    public static class YingKuiItem {
        public String type;
        public int volume;
        public float dealPrice;
        public float yingkui;
        public int zhishu;
        public float volumeRote;
    }

}
