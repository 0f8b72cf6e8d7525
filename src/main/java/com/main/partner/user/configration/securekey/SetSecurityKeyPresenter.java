/*
 * Reuses GetSecurityKeyRequest's request and reply handling unchanged, pointing it at the
 * set_security_key URL built by buildUrl.
 */
package com.main.partner.user.configration.securekey;

import android.content.Context;

import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class SetSecurityKeyPresenter extends GetSecurityKeyRequest {


    /**
     * Takes the context first and the params second, matching GetSecurityKeyRequest's constructor
     * rather than the order used by the other presenters here.
     */
    public SetSecurityKeyPresenter(Context context, RequestParams requestParams) {
        super(context, requestParams);
    }

    @Override
    public String getBaseUrl() {

        return buildUrl(R.string.set_security_key);
    }
}
