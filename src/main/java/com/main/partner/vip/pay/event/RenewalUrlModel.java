/*
 * Parses a reply that carries a data type and a url, and posts the parsed model as an event. The
 * constructor turns the given JSONObject back into text and hands it to the inherited parseJson.
 */
package com.main.partner.vip.pay.event;

import android.text.TextUtils;

import com.main.common.component.base.MVP.BaseResponse;
import com.main.common.utils.EventBusUtils;

import org.json.JSONObject;

public class RenewalUrlModel extends BaseResponse {

    private String dataType;//返回数据类别
    private String url;

    public String getUrl() {
        return url;
    }

//返回数据类别 比如renewal_add 是加入自动续费
    public boolean isRenewalAdd(){
        return TextUtils.equals(dataType,"renewal_add");
    }
    public RenewalUrlModel(JSONObject jsonObject) {
        parseJson(jsonObject.toString());
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing data_type key gives no "renewal_add" match, so isRenewalAdd then returns
        // false.
        dataType = data.optString("data_type");
        url = data.optString("url");
    }

    public static void postEvent(JSONObject jsonObject) {
        EventBusUtils.post(new RenewalUrlModel(jsonObject));
    }
}
