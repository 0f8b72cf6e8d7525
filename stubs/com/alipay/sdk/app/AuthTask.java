// Stand-in for the Alipay client SDK's sign-in authorization task (the SDK is not on Maven
// Central). No Alipay client is reached: every authorization answers not granted, with an empty
// result that CommonUtils.getAlipayResultStatus reads as no success.
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    /**
     * @return the client's result text; always empty here: nothing was authorized
     */
    public String auth(String authInfo, boolean showLoading) {
        return "";
    }
}
