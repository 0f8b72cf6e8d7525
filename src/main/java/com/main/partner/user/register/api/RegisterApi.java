/*
 * Sends the two mobile-binding requests of the registration flow: a GET that checks a mobile
 * number with its country, and a POST that submits the number, country and a verification code.
 * Each request is built as RequestParams and run through its own callback class, which gets the
 * context and callback inherited from ResultDispatcher.
 */
package com.main.partner.user.register.api;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.ResultDispatcher;
import com.main.partner.user.register.bind.MobileBindCallback;
import com.main.partner.user.register.bind.SafeBindMobileCallback;
import com.melverel.net.model.RequestParams;

public class RegisterApi extends ResultDispatcher {
    public RegisterApi(Context context, Handler handler) {
        super(context, handler);
    }

    public void checkMobile(String mobile, String country) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("country", country);
        // A new MobileBindCallback is created for every call, and its result goes back through the
        // inherited callback.
        new MobileBindCallback(params, context, callback).execute(HttpMethod.Get);
    }

    public void sendCode(String mobile, String country, String code) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("country", country);
        params.put("code", code);
        // The code travels with the same mobile and country keys as checkMobile, so the two
        // requests name the number the same way.
        new SafeBindMobileCallback(params, context, callback).execute(HttpMethod.Post);
    }
}
