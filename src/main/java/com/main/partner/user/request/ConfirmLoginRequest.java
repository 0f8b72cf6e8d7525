/*
 * Handles the confirm step of a scan login. postConfirm stores the target URL, copies each
 * top-level key of a JSON parameter string into the request parameters, and sends a POST with
 * encryption enabled. onSuccess turns the reply into a ScanLoginModel and hands it to the callback
 * with code 65827, whether parsing succeeded or failed. onFailure passes the raw error text with
 * code 65828.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.text.TextUtils;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.melverel.net.model.RequestParams;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.main.partner.user.model.ScanLoginModel;

public class ConfirmLoginRequest extends ApiRequest {

    /**
     * Target address set by postConfirm and returned by getBaseUrl, so postConfirm must set it
     * before super.request runs.
     */
    private String url;

    public ConfirmLoginRequest(Context context, ResultCallback callback) {
        super(new RequestParams(), context, callback);
        setUseEncryption(true);
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        final ScanLoginModel scanLoginModel = new ScanLoginModel();
        try {
            JSONObject resObj = new JSONObject(responseString);
            // A boolean true or the number 1 counts as success, so both "state":true and "state":1
            // set state; anything else leaves it false.
            boolean state = resObj.optBoolean("state") || resObj.optInt("state") == 1;
            scanLoginModel.setState(state);
            scanLoginModel.setError(resObj.optString("error"));
            if (state) {
                if (resObj.has("data")) {
                    JSONObject jsonObject = resObj.optJSONObject("data");
                    // If data is present but not a JSON object, jsonObject is null and the
                    // resulting exception lands in the generic catch. A missing status defaults to
                    // true, the same as the branch with no data at all.
                    if (jsonObject.has("status")) {
                        scanLoginModel.setStatus(jsonObject.optBoolean("status"));
                    } else {
                        scanLoginModel.setStatus(true);
                    }
                    scanLoginModel.setTipText(jsonObject.optString("tip_txt"));
                } else {
                    //没有data字段数据返回，则认为成功
                    scanLoginModel.setStatus(true);
                }
            }
        } catch (JSONException e) {
            scanLoginModel.setState(false);
            scanLoginModel.setError(context.getString(R.string.parse_exception_message));
        } catch (Exception e) {
            scanLoginModel.setState(false);
            scanLoginModel.setError(context.getString(R.string.network_exception_message));
        } finally {
            // Runs after either catch as well, so each response produces exactly one callback.
            callback.dispalyResult(65827, scanLoginModel);
        }
    }

    @Override
    public void onFailure(int statusCode, String exception) {
        callback.dispalyResult(65828, exception);
    }


    @Override
    public String getBaseUrl() {
        return url;
    }

    /**
     * 请求登录
     */
    public void postConfirm(String url, String params) {
        this.url = url;
        // Null or empty params skip parsing. A string that is not a JSON object is ignored, and
        // the POST still goes out without extra parameters.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                Iterator<String> keys = json.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    store.put(key, json.get(key));
                }
            } catch (Exception e) {
            }
        }
        super.request(HttpMethod.Post);
    }

}
