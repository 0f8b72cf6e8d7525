package com.main.partner.user.configration.loader;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.configration.model.NoticeSettingResult;

/**
 * Reads the account's user settings (GET /user/setting) for the notice switch.
 */
public class NoticeSettingRequest extends RxRequestPresenter<NoticeSettingResult> {

    public NoticeSettingRequest(Context context) {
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
    protected NoticeSettingResult errorMessage(int code, String body) {
        return new NoticeSettingResult().parseJson(body, code);
    }

    @Override
    protected NoticeSettingResult parseFailure(int code, String msg) {
        NoticeSettingResult result = new NoticeSettingResult();
        result.setState(false);
        result.setErrorCode(code);
        result.setMessage(msg);
        return result;
    }
}
