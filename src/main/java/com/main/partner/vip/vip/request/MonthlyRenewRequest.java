/*
 * POSTs a get_info query about renewal for the current user and returns a MonthlyRenewModel.
 * Unlike the other requests here, both success and failure text go through
 * MonthlyRenewModel.Companion.parse. A failure string is therefore treated like a reply body
 * instead of being wrapped in a new model.
 */
package com.main.partner.vip.vip.request;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.RxRequestPresenter;
import com.main.common.utils.AccountManager2;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;

import org.jetbrains.annotations.NotNull;

public final class MonthlyRenewRequest extends RxRequestPresenter {

    public MonthlyRenewRequest(Context context) {
        super(context);
        // Encryption is switched off in the constructor, so the setting is already in place when
        // the request is sent.
        useEncryption = false;
        // The user id is read once, at construction, so a request built before login keeps
        // whatever AccountManager2 returned at that time.
        store.putString("user_id", AccountManager2.getUserId());
        // bus_type 1 and renewal_type get_info are fixed; this class sends no other combination.
        store.putInt("bus_type", 1);
        store.putString("renewal_type", "get_info");
    }

    @NotNull
    @Override
    public Object errorMessage(int errorCode, @NotNull String errorString) {
        return this.parseResponse(errorCode, errorString);
    }

    @NotNull
    @Override
    public Object parseFailure(int errorCode, @NotNull String errorString) {
        return this.parseError(errorCode, errorString);
    }

    @NotNull
    protected MonthlyRenewModel parseResponse(int errorCode, @NotNull String responseString) {
        return MonthlyRenewModel.Companion.parse(responseString);
    }

    @NotNull
    protected MonthlyRenewModel parseError(int errorCode, @NotNull String errorString) {
        // Because the failure text is parsed instead of wrapped, the result depends on what parse
        // makes of a string that may not be JSON.
        return MonthlyRenewModel.Companion.parse(errorString);
    }

    @NotNull
    @Override
    protected HttpMethod getHttpMethod() {
        return HttpMethod.Post;
    }

    @NotNull
    @Override
    public String getBaseUrl() {
        return "https://vip.service.example/?ac=renewal";
    }
}
