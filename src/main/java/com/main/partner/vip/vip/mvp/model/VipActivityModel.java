package com.main.partner.vip.vip.mvp.model;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.component.base.RxResult;

import org.json.JSONObject;

/**
 * The VIP promotion running now: whether it is open, its page, the entry image for Android and
 * the banner image with its size.
 */
public class VipActivityModel extends BaseResponse implements RxResult {

    private boolean open;
    private String homeUrl;
    private String android;
    private String imgUrl;
    private int width;
    private int height;

    public VipActivityModel() {
        super();
    }

    /**
     * A result with no promotion, for a failed reply.
     */
    public VipActivityModel(boolean state, int code, String message) {
        setState(state);
        setErrorCode(code);
        setMessage(message);
    }

    @Override
    protected void parseData(JSONObject data) {
        open = data.optInt("is_open") == 1 || data.optBoolean("is_open");
        homeUrl = data.optString("home_url");
        android = data.optString("android");
        imgUrl = data.optString("img_url");
        width = data.optInt("width");
        height = data.optInt("height");
    }

    public boolean isOpen() {
        return open;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public String getAndroid() {
        return android;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean isRxError() {
        return !isState();
    }
}
