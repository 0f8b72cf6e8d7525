package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The page of a home-screen activity (campaign) entry.
 */
public class WebActionBrowserActivity extends WebBrowserActivity {

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, WebActionBrowserActivity.class);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
