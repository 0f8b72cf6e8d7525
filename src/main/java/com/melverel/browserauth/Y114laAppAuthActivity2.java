/*
 * A variant of the ylmf browser screen that returns to the ylmf.browser.ex scheme instead. It
 * inherits onCreate, so its tip text and its "114la" authSource are the same as its parent's; only
 * the success and cancel URLs differ.
 */
package com.melverel.browserauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


public class Y114laAppAuthActivity2 extends Y114laAppAuthActivity {
    @Override
    protected void onAuthSuccess(String challengeId) {
        try {
            // Only the scheme differs from the parent. A failed startActivity skips finish and
            // leaves the screen open.
            String url = "ylmf.browser.ex://diskauth/" + AuthSigner.encode(getDeviceId(this), challengeId);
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
            // This method does not close the screen; the inherited callers finish it afterward.
            String url = "ylmf.browser.ex://diskauth/cancel_auth";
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
     * Hides the parent launch so that this subclass is the one started, and the "data" extra stays
     * under the key that handleIntent reads.
     */
    public static void launch(Context context, String extraDacta) {
        if (context != null) {
            Intent intent = new Intent(context, Y114laAppAuthActivity2.class);
            intent.putExtra("data", extraDacta);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
