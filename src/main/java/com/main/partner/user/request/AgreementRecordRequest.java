/*
 * Posts an agreement record to the passport API, sending whatever RequestParams the caller built,
 * and turns the reply into an AgreeContractEntry. A received body goes through
 * AgreeContractEntry.parseCommonFiled, while parseFailure builds an entry marked failed from only
 * a status code and a message.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.partner.settings.model.AgreeContractEntry;
import com.main.partner.user.util.PassportUrls;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementRecordRequest extends BaseAuthRequest<AgreeContractEntry> {

    public AgreementRecordRequest(Context context, RequestParams store) {
        super(context);
        // Replaces the store set up by the base constructor, so the caller's params are the entire
        // request payload.
        this.store = store;
    }

    @Override
    protected AgreeContractEntry errorMessage(int statusCode, String responseJson) {
        AgreeContractEntry result = new AgreeContractEntry();
        try {
            result = new AgreeContractEntry();
            // A body that is not valid JSON is only printed, so this never returns null: the
            // caller gets a default entry, or one partly filled if parseCommonFiled threw midway.
            AgreeContractEntry.parseCommonFiled(result, new JSONObject(responseJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected AgreeContractEntry parseFailure(int statusCode, String errorMessage) {
        AgreeContractEntry result = new AgreeContractEntry();
        result.setState(false);
        result.setErrorCode(statusCode);
        result.setMessage(errorMessage);
        return result;
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @Override
    public String getApiPath() {
        return PassportUrls.buildApiUrl("/user/agreement_record");
    }
}
