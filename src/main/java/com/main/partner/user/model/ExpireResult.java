package com.main.partner.user.model;

import org.json.JSONObject;

public class ExpireResult extends BaseResponse {

    private int expire;

    /**
     * Success needs both an HTTP 200 and a true state, so a 200 with state false still counts as
     * an error.
     */
    public boolean isSuccess() {
        return getNetworkStatusCode() == 200 && isState();
    }

    /**
     * The server answered that the session no longer stands (an answer that did not come is no
     * expiry).
     */
    public boolean isExpired() {
        return getNetworkStatusCode() == 200 && !isState();
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    @Override
    public boolean isRxError() {
        return getNetworkStatusCode() != 200 || !isState();
    }

    @Override
    protected void parseData(JSONObject json) {
        // A missing "expire" key gives 0.
        setExpire(json.optInt("expire"));
    }
}
