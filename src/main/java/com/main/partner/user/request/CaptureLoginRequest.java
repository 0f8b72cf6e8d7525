package com.main.partner.user.request;

import android.os.Handler;

import com.main.common.component.base.ResultDispatcher;
import com.oblefen.androidclient.DiskApplication;

/**
 * Confirms a scanned-code login by sending the prompt's URL alone (no parameters); the answer
 * reaches the handler as ConfirmLoginRequest gives it (65827 with a ScanLoginModel, 65828 with the
 * network error).
 */
public class CaptureLoginRequest extends ResultDispatcher {

    public CaptureLoginRequest(Handler handler) {
        super(DiskApplication.getInstance(), handler);
    }

    public void requestLogin(String url) {
        new ConfirmLoginRequest(context, callback).postConfirm(url, null);
    }
}
