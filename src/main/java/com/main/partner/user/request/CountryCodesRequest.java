/*
 * Loads country codes with a GET to "/check/countries" in the app's current language. Unlike the
 * other requests here, it extends RxRequestPresenter directly and overrides getBaseUrl instead of
 * getApiPath. A failure yields a CountryCodes with state false, the message and the error code.
 */
package com.main.partner.user.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.LocaleManager;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.user.util.PassportUrls;

public class CountryCodesRequest extends RxRequestPresenter {

    public CountryCodesRequest(Context context) {
        super(context);
        boolean isEn = LocaleManager.getInstance(context).isEnglish();
        // An English locale gives lang=en, and any other locale gives lang=cn.
        store.putString("lang", isEn ? "en" : "cn");
    }

    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Get;
    }

    @Override
    public String getBaseUrl() {
        return PassportUrls.buildApiUrl("/check/countries");
    }

    @Override
    protected CountryCodes errorMessage(int state, String result) {
        return (CountryCodes) new CountryCodes().parseJson(result, state);
    }

    @Override
    protected CountryCodes parseFailure(int errorCode, String errorMessage) {
        CountryCodes codes = new CountryCodes();
        codes.setMessage(errorMessage);
        codes.setState(false);
        codes.setErrorCode(errorCode);
        return codes;
    }
}
