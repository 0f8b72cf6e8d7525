/*
 * Requests a general token using caller-supplied RequestParams plus client set to android, and
 * parses the reply into a TokenResult. errorMessage parses a body that was received, while
 * parseFailure wraps the HTTP state and raw body into a failed result.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.safekey.result.TokenResult;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGeneralTokenRequest extends TaggedPresenter<TokenResult> {
    public GetGeneralTokenRequest(RequestParams params, Context context) {
        super(params, context);
        // This writes into the caller's params object, so the same object passed in again already
        // holds client.
        params.put("client", "android");
    }

    @Override
    protected TokenResult errorMessage(int state, String json) {
        return parseResponse(state, json);
    }

    @Override
    protected TokenResult parseFailure(int state, String responseString) {
        return errorResponse(state, responseString);
    }

    protected TokenResult parseResponse(int state, String json) {
        TokenResult result = new TokenResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject data = jsonObject.optJSONObject("data");
            result.setState(jsonObject.optBoolean("state"));
            result.setMessage(jsonObject.optString("message"));
            result.setErrorCode(jsonObject.optInt("code"));
            // The token sits inside a nested data object. When data is absent the token stays
            // unset, while state, message and code are still filled.
            if (data != null)
                result.setToken(data.optString("token"));
        } catch (JSONException e) {
            result.setState(false);
            result.setMessage(context.getString(R.string.parse_exception_message));
        }
        return result;
    }

    protected TokenResult errorResponse(int state, String json) {
        TokenResult result = new TokenResult();
        result.setState(false);
        // The HTTP state doubles as the error code, and the raw body becomes the message.
        result.setErrorCode(state);
        result.setMessage(json);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().myApiV3Url(R.string.get_general_tken);
    }
}
