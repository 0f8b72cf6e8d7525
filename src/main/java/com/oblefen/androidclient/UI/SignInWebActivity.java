package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The sign-in and privilege pages (daily sign-in, VIP privileges).
 */
public class SignInWebActivity extends WebBrowserActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, SignInWebActivity.class);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
