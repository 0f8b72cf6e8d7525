/*
 * Sends account verification data as a POST to the v2 verify endpoint and reports the outcome to
 * its listener as a VerifyAccountResult. verifyAccount fills the request parameters and starts the
 * request. onSuccess or onFailure then builds the result and passes it to dispatchFinish.
 */
package com.oblefen.androidclient.UI.dialog;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ListenerApiRequest;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.NumberFormatUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.VerifyAccountResult;
import com.oblefen.androidclient.network.CryptoUtils;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountVerifier extends ListenerApiRequest<VerifyAccountResult> {

    /**
     * A fresh random 16-character value is made on each verifyAccount call and used to encode the
     * payload.
     */
    private String nonce;

    public AccountVerifier(Context context) {
        super(context);
        // store holds the form parameters and must exist before verifyAccount writes into it.
        store = new RequestParams();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        VerifyAccountResult result = new VerifyAccountResult();
        // If the body isn't valid JSON, the result is marked failed with a localized parse
        // message. Either way dispatchFinish runs once.
        try {
            JSONObject json = new JSONObject(content);
            result.parseJson(json);
            // The raw body is kept alongside the parsed base fields.
            result.setData(content);
        } catch (JSONException e) {
            result.setSuccess(false);
            result.setMessage(DiskApplication.getInstance().getString(R.string.parse_exception_message));
        }
        dispatchFinish(result);

    }

    @Override
    public void onFailure(int statusCode, String content) {
        // On failure, the response body becomes the error message.
        dispatchFinish(new VerifyAccountResult(false, content));
    }


    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.verify_account_api);
    }

    public void verifyAccount(String data) {

        // The nonce is regenerated on every call, so two verifications encode with different
        // values.
        nonce = NumberFormatUtils.randomString(16, true, true, false);
        try {
            JSONObject json = new JSONObject(data);
            store.putString("data", CryptoUtils.encodeWithDeviceId(json, nonce));
        } catch (JSONException e) {
            // Invalid JSON only prints the trace, and the POST below is still sent.
            e.printStackTrace();
        }

        super.request(HttpMethod.Post);
    }

}
