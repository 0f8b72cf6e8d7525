package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * The note shown above the VIP prices: its title and text.
 */
public class PriceHintModel extends BaseResponse implements RxResult {

    private String title;
    private String content;

    @Override
    protected void parseData(JSONObject data) {
        title = data.optString("title");
        content = data.optString("content");
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean isRxError() {
        return !isState();
    }
}
