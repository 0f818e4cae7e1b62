package com.netease.plugin.sportlive.request.response;

/**
 * Base of the replies of the legacy requests: the reply code, 100 on success.
 */
public class BaseLotteryResponse {
    private int result;

    public void setResult(int result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result == 100;
    }
}
