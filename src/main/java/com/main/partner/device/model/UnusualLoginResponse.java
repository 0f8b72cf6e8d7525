/*
 * Response that wraps a single UnusualLoginInfo read from the "unusual" object.
 */
package com.main.partner.device.model;

import com.main.partner.user.model.BaseResponse;

import org.json.JSONObject;

public class UnusualLoginResponse extends BaseResponse {
    private UnusualLoginInfo unusual;

    public UnusualLoginInfo getUnusual() {
        return unusual;
    }

    public void setUnusual(UnusualLoginInfo unusual) {
        this.unusual = unusual;
    }

    /**
     * When "unusual" is missing or not an object, the field keeps its earlier value, which is null
     * on a new instance.
     */
    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject("unusual");
        if (null != data){
            UnusualLoginInfo unusual = new UnusualLoginInfo();
            unusual.parseData(data);
            setUnusual(unusual);
        }
    }
}
