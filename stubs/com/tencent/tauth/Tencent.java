package com.tencent.tauth;

import android.content.Intent;

/*
 * Stand-in for the QQ connect SDK (no registry serves it): a plain replacement written from
 * this app's calls. With no QQ app on the device, nothing is sent and nothing is authorised.
 */

public class Tencent {

    /**
     * No QQ app answered, so the listener hears that the request was cancelled.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return handleResultData(data, listener);
    }
}
