/*
 * The same authorization screen for an office app caller. It changes only the tip text, the
 * authSource tag and the return URLs, which use the oof.office scheme with a "login/" path on
 * success and "cancel" on cancel. The request, event and permission flow all come from
 * BrowserAuthActivity.
 */
package com.melverel.browserauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oblefen.androidclient.R;

public class OfficeAppAuthActivity extends BrowserAuthActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lines run after super.onCreate, which may already have started the first request;
        // authSource is read only later, when sendAuthData runs.
        loginTipTv.setText(R.string.login_115_office_app_tip);
        authSource = "115office";
    }

    @Override
    protected void onAuthSuccess(String challengeId) {
        try {
            // Unlike the base URL, the encoded challenge id follows a "login/" segment. The screen
            // finishes only if startActivity succeeds.
            String url = "oof.office://diskauth/login/" + AuthSigner.encode(getDeviceId(this), challengeId);
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAuthCancel() {
        try {
            // The office caller expects "cancel", not the base "cancel_auth". As in the base
            // class, this method does not finish the screen.
            String url = "oof.office://diskauth/cancel";
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This static method hides the base launch, so calling it opens this subclass; the "data"
     * extra key matches handleIntent.
     */
    public static void launch(Context context, String extraDacta) {
        if (context != null) {
            Intent intent = new Intent(context, OfficeAppAuthActivity.class);
            intent.putExtra("data", extraDacta);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
