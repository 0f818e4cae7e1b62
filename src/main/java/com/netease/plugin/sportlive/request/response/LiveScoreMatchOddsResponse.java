package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.Company;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.type.LiveYingKuiJson;
import com.netease.plugin.sportlive.type.YingkuiViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The legacy odds reply as the odds tabs read it. companyArray and kailiArray hold the odds and
 * Kelly rows under "oupei", "yapan" and "dxp".
 */
public class LiveScoreMatchOddsResponse extends BaseLotteryResponse {
    public Map<String, List<Company>> companyArray = new HashMap<>();
    public Map<String, List<Company>> kailiArray = new HashMap<>();
    public YingkuiViewModel[] yingkuiModels;
    public LiveYingKuiJson yingKuiJson;
    private LiveMatchInfo liveMatchInfo;

    public void setLiveMatchInfo(LiveMatchInfo liveMatchInfo) {
        this.liveMatchInfo = liveMatchInfo;
    }
}
