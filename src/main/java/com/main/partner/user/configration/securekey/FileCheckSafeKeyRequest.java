/*
 * Sends a GET for the file safe key status in JSON format and maps the reply onto
 * SecuritySettings. A fixed failed result is returned when the request itself fails.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.settings.SecuritySettings;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FileCheckSafeKeyRequest extends RxRequestPresenter {
    /**
     * The parameter named store is a Context, and the store field it fills is inherited.
     */
    public FileCheckSafeKeyRequest(Context store) {
        super(store);
        this.store.put("format", "json");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    protected Object errorMessage(int state, String json) {
        return parseResponse(state, json);
    }

    @Override
    protected Object parseFailure(int state, String responseString) {
        return errorResponse(state, responseString);
    }


    protected SecuritySettings parseResponse(int state, String json) {
        SecuritySettings resultModel = new SecuritySettings();
        try {
            JSONObject jsonObject = new JSONObject(json);
            resultModel.setState(jsonObject.optBoolean("state"));
            // The server message goes into value and the server code goes into level, not into
            // message and code.
            resultModel.setValue(jsonObject.optString("message"));
            resultModel.setLevel(jsonObject.optInt("code"));
            // Only an is_open_secret value of 1 marks the key as enabled, and a missing key counts
            // as off.
            resultModel.setEnabled(jsonObject.optInt("is_open_secret") == 1);
        } catch (JSONException e) {
            resultModel.setState(false);
            resultModel.setMessage("");
            resultModel.setCode(0);
        }
        return resultModel;
    }

    protected SecuritySettings errorResponse(int state, String json) {
        SecuritySettings resultModel = new SecuritySettings();
        resultModel.setState(false);
        resultModel.setMessage("");
        resultModel.setCode(0);
        return resultModel;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.file_check_safekey);
    }
}
