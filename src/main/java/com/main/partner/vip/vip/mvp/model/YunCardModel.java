package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * The account's cloud cards: how many it holds and the page that lists them.
 */
public class YunCardModel extends BaseResponse implements RxResult {

    private int num;
    private String url;

    public YunCardModel() {
        super();
    }

    /**
     * A result with no cards, for a failed reply.
     */
    public YunCardModel(boolean state, int code, String message) {
        setState(state);
        setErrorCode(code);
        setMessage(message);
    }

    @Override
    protected void parseData(JSONObject data) {
        num = data.optInt("num");
        url = data.optString("url");
    }

    public int getNum() {
        return num;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isRxError() {
        return !isState();
    }
}
