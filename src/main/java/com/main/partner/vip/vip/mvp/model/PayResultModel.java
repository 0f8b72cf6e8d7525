/*
 * Parses a payment result reply into a state, message, result URL and retry flag. Any reply that
 * yields no URL ends with the localized failure message.
 */
package com.main.partner.vip.vip.mvp.model;

import android.text.TextUtils;

import com.main.common.component.base.BaseRxModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResultModel extends BaseRxModel {
    private String resultUrl;
    private boolean retry;

    public PayResultModel() {

    }

    public boolean isRetry() {
        return retry;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    @Override
    public <M extends BaseRxModel> M parseJson(String jsonSource) {
        try {
            JSONObject jObj = new JSONObject(jsonSource);
            if (jObj.has("state")) {
                // State is read through its string form, so both a JSON true and the text "true"
                // count as success; anything else is failure.
                boolean state = Boolean.parseBoolean(jObj.optString("state"));
                setState(state);
                if (state && jObj.has("data")) {
                    JSONObject data = jObj.optJSONObject("data");
                    if (data != null && data.has("url")) {
                        this.resultUrl = data.optString("url");
                    }
                }
                message = jObj.optString("message");
                // retry is set only for failed replies that carry a true retry value.
                if (!state && jObj.has("retry")) {
                    if (jObj.getBoolean("retry")) {
                        retry = true;
                    }
                }
            }
            // This overrides any server message, including a failed reply's own, and also applies
            // when the state key is missing.
            if (TextUtils.isEmpty(resultUrl)) {
                message = DiskApplication.getInstance().getString(R.string.pay_deal_result_fail);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return (M) this;
    }

    @Override
    public String toString() {
        return "PayResultModel{" +
                "retry=" + retry +
                ", resultUrl='" + resultUrl + '\'' +
                '}';
    }
}
