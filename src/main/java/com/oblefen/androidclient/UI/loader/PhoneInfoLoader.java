package com.oblefen.androidclient.UI.loader;

import android.content.Context;

import com.oblefen.androidclient.UI.dialog.BindMobileChecker;
import com.oblefen.androidclient.UI.model.MobileBindResult;
import com.oblefen.androidclient.UI.model.PhoneInfo;

/**
 * Asks the server which mobile number the account has bound. Runs the request on the calling
 * thread, so call it off the main thread.
 */
public class PhoneInfoLoader {

    private final Context context;

    public PhoneInfoLoader(Context context) {
        this.context = context;
    }

    public PhoneInfo load() {
        MobileBindResult result = new BindMobileChecker(context).prepareRequest();
        return new PhoneInfo(result.getMobile(), result.getCountryCode(), result.isBoundWithMobile());
    }
}
