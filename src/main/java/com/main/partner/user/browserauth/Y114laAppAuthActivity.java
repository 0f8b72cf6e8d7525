/*
 * Variant of the approval screen for another browser. It sets its own tip text and appType and
 * returns results through that browser's scheme. useEncryption stays false, so AuthCrypto always
 * takes the AES path here. As in the base class, sending a cancel does not finish the screen;
 * loginCancel and onBackPressed do that.
 */
package com.main.partner.user.browserauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oblefen.androidclient.R;

public class Y114laAppAuthActivity extends BrowserAuthActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginTipTv.setText(R.string.login_114la_app_tip);
        appType = "114la";
    }

    /**
     * Same steps as the base version but with a different scheme: encrypt, open the caller with a
     * browsable view intent, then finish. If anything throws, the error is logged and the screen
     * stays open.
     */
    @Override
    protected void sendAuthSuccess(String requestId) {
        try {
            String res = AuthCrypto.encrypt(getDeviceId(this), requestId, useEncryption);

            StringBuilder uri = new StringBuilder();
            uri.append("ylmf.browser://diskauth/").append(res);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri.toString()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void sendAuthCancel() {
        try {
            StringBuilder uri = new StringBuilder();
            uri.append("ylmf.browser://diskauth/").append("cancel_auth");
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri.toString()));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context launches nothing, and NEW_TASK is added when the context is not an activity.
     */
    public static void launch(Context context, String data) {
        if (context == null) return;

        Intent intent = new Intent(context, Y114laAppAuthActivity.class);
        intent.putExtra("data", data);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
