/*
 * Sends scan-login data in encrypted form. postEncrypted makes a fresh 16-character random key,
 * encodes the JSON parameter string with it through CryptoUtils.encodeWithDeviceId, and sends the
 * result as the single "data" parameter by POST. The constructor turns off the base request's own
 * encryption, so this class does the only encoding of the payload. onSuccess reads just state and
 * error into a ScanLoginModel and reports it with code 24; onFailure reports the raw text with
 * code 25.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.ApiRequest;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.NumberFormatUtils;
import com.main.partner.user.model.ScanLoginModel;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;
import com.oblefen.androidclient.network.CryptoUtils;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedLoginRequest extends ApiRequest {
    private String url;
    private String key;

    public EncryptedLoginRequest(Context context, ResultCallback callback) {
        super(new RequestParams(), context, callback);
        useEncryption = false;
    }

    @Override
    public void onSuccess(int statusCode, String responseString) {
        final ScanLoginModel scanLoginModel = new ScanLoginModel();
        try {
            JSONObject resObj = new JSONObject(responseString);
            // Success means a boolean true or the number 1; no data field is read in this request.
            boolean state = resObj.optBoolean("state") || resObj.optInt("state") == 1;
            scanLoginModel.setState(state);
            scanLoginModel.setError(resObj.optString("error"));
        } catch (JSONException e) {
            scanLoginModel.setState(false);
            scanLoginModel.setError(context.getString(R.string.parse_exception_message));
        } catch (Exception e) {
            scanLoginModel.setState(false);
            scanLoginModel.setError(context.getString(R.string.network_exception_message));
        } finally {
            // In the finally block, so the callback also fires after either parse failure,
            // carrying the matching error string.
            callback.dispalyResult(24, scanLoginModel);
        }
    }

    @Override
    public void onFailure(int statusCode, String exception) {
        callback.dispalyResult(25, exception);
    }


    @Override
    public String getBaseUrl() {
        return url;
    }

    public void postEncrypted(String url, String params) {
        this.url = url;
        // A new key is drawn on every call, so two posts from the same instance never share one.
        key = NumberFormatUtils.randomString(16, true, true, false);
        // If params is not valid JSON, no data parameter is added, but the POST is still sent
        // below.
        try {
            JSONObject jsonObjects = new JSONObject(params);
            String str = CryptoUtils.encodeWithDeviceId(jsonObjects, key);
            store.put("data", str);
        } catch (JSONException e) {
        }

        super.request(HttpMethod.Post);
    }
}
