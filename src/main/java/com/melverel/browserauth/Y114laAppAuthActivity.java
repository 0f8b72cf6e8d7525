/*
 * The same authorization screen for a browser caller on the ylmf.browser scheme. It sets its own
 * tip text and the "114la" source tag and returns the encoded challenge id, or cancel_auth, on
 * that scheme. All other behaviour is inherited from BrowserAuthActivity.
 */
package com.melverel.browserauth;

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
        // This runs after super.onCreate, which may already have started the first request;
        // authSource is read only when sendAuthData runs.
        loginTipTv.setText(R.string.login_114la_app_tip);
        authSource = "114la";
    }

    @Override
    protected void onAuthSuccess(String challengeId) {
        try {
            // The URL shape matches the base class, with only the scheme changed. If startActivity
            // throws, finish is skipped and the screen stays open.
            String url = "ylmf.browser://diskauth/" + AuthSigner.encode(getDeviceId(this), challengeId);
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
            // As in the base class, this method only notifies the caller; loginCancel and
            // onBackPressed finish the screen.
            String url = "ylmf.browser://diskauth/cancel_auth";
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
     * Hides the parent launch so that the intent targets this subclass, and adds NEW_TASK for a
     * non-Activity context.
     */
    public static void launch(Context context, String extraDacta) {
        if (context != null) {
            Intent intent = new Intent(context, Y114laAppAuthActivity.class);
            intent.putExtra("data", extraDacta);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
