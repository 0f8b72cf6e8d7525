package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the account check page (the server's redirect location) after a request was refused for
 * the account; the refused request waits in DiskApplication.pendingRequest.
 */
public class AccountExceptionActivity extends WebBrowserActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, AccountExceptionActivity.class);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
