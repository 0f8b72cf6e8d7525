/*
 * Reads the user settings by GET from the same /user/setting path that LangPackRequest uses, and
 * maps the reply to a LanguagePackModel. errorMessage passes both the body and the status code to
 * the model's own parser. parseFailure returns a model with only a false state, leaving out the
 * code and message it receives.
 */
package com.main.partner.settings.request2;

import android.content.Context;

import com.main.common.component.base.RxRequestPresenter;
import com.main.common.component.base.HttpMethod;
import com.main.common.utils.ApiUrls;
import com.main.partner.settings.model.LanguagePackModel;

/**
 * 系统设置请求
 */

public class UserSettingRequest extends RxRequestPresenter {

    public UserSettingRequest(Context context) {
        super(context);
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url() + "/user/setting";
    }

    @Override
    protected LanguagePackModel errorMessage(int code, String body) {
        LanguagePackModel languagePackModel = new LanguagePackModel();
        return (LanguagePackModel) languagePackModel.parseJson(body, code);
    }

    @Override
    protected LanguagePackModel parseFailure(int code, String msg) {
        LanguagePackModel languagePackModel = new LanguagePackModel();
        languagePackModel.setState(false);
        return languagePackModel;
    }
}
