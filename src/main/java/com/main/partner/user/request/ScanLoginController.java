/*
 * Entry point for the three scan-login requests. requestScan fetches the prompt for a scanned id.
 * requestConfirm and requestEncryptedConfirm post the user's choice to a URL taken from that
 * prompt. The two confirm requests report through this dispatcher's callback, while the scan
 * request gets only the context and handles its own result.
 */
package com.main.partner.user.request;

import android.content.Context;
import android.os.Handler;

import com.main.common.component.base.ResultDispatcher;
import com.melverel.net.model.RequestParams;

public class ScanLoginController extends ResultDispatcher {

    public ScanLoginController(Context context, Handler handler) {
        super(context, handler);
    }

    public void requestScan(String id) {
        new ScanLoginRequest(new RequestParams(), context).requestLogin(id);
    }

    public void requestConfirm(String url, String preData) {
        new ConfirmLoginRequest(context, callback).postConfirm(url, preData);
    }

    public void requestEncryptedConfirm(String url, String params) {
        new EncryptedLoginRequest(context, callback).postEncrypted(url, params);
    }
}
