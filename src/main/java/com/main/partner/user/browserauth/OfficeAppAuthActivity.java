/*
 * Variant of the approval screen for an office app. It shows its own tip and appType, enables
 * useEncryption so AuthCrypto may use its masked mode, and hands results back through the office
 * app's scheme. Unlike the base class, it finishes itself when sending a cancel. It keeps a static
 * isCancel flag that is false from creation until a success or cancel intent has been started.
 */
package com.main.partner.user.browserauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;

public class OfficeAppAuthActivity extends BrowserAuthActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before any base setup, passing this class to AppManager.finishMatching.
        AppManager.finishMatching(OfficeAppAuthActivity.class);

        super.onCreate(savedInstanceState);

        loginTipTv.setText(R.string.login_115_office_app_tip);
        appType = "115office";
        // Setting this after super.onCreate still takes effect, because AuthCrypto is called only
        // from event handlers and button taps, which run on the main thread after onCreate
        // returns.
        useEncryption = true;
        isCancel = false;
    }

    @Override
    protected void sendAuthSuccess(String requestId) {
        try {
            String res = AuthCrypto.encrypt(getDeviceId(this), requestId, useEncryption);

            StringBuilder uri = new StringBuilder();
            uri.append("oof.office://diskauth/login/").append(res);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri.toString()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            finish();
            // Reached only when encryption and startActivity both succeed.
            isCancel = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void sendAuthCancel() {
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("oof.office://diskauth/").append("cancel");
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri.toString()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            finish();
            isCancel = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launch(Context context, String data) {
        if (context == null) return;

        Intent intent = new Intent(context, OfficeAppAuthActivity.class);
        intent.putExtra("data", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isCancel=true;

}
