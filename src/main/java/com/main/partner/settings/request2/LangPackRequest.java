/*
 * Sends a chosen language to the user settings endpoint and reduces the reply to an ApiResult. The
 * constructor turns the language index into a language code through LocaleManager and stores it as
 * lang_pack. errorMessage keeps only the state flag from the body and uses a localized message
 * instead when the body is not valid JSON. parseFailure returns a false state along with the code
 * and message.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.MVP.AsyncResultPresenter;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.LocaleManager;
import com.main.world.legend.model.ApiResult;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置语言请求
 */
public class LangPackRequest extends AsyncResultPresenter {

    public LangPackRequest(Context context, int code) {
        super(context);
        store.put("lang_pack", LocaleManager.getInstance(context).indexToLanguageCode(code));
    }

    @Override
    protected ApiResult errorMessage(int code, String body) {
        try {
            JSONObject json = new JSONObject(body);
            ApiResult result = new ApiResult();
            // optBoolean gives false when state is missing, so a reply without it reads as failed,
            // and the body's message is not copied.
            result.setState(json.optBoolean("state"));
            return result;
        } catch (JSONException e) {
            ApiResult result = new ApiResult();
            result.setState(false);
            result.setMessage(context.getResources().getString(R.string.data_change_exception_message));
            return result;
        }
    }

    @Override
    protected ApiResult parseFailure(int code, String msg) {
        ApiResult result = new ApiResult();
        result.setErrorCode(code);
        result.setState(false);
        result.setMessage(msg);
        return result;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/user/setting";
    }
}
