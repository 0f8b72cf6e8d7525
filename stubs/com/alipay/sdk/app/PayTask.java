// Stand-in for the Alipay client SDK's payment task (the SDK is not on Maven Central).
// No Alipay client is reached: every payment answers unpaid, with an empty result that
// CommonUtils.getAlipayResultStatus reads as no success.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @return the client's result text; always empty here: nothing was paid
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "";
    }
}
