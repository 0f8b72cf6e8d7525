package com.oblefen.androidclient.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A web page shown in the app's main process (pay and weather pages).
 */
public class MainProcessWebActivity extends WebBrowserActivity {

    public static void launch(Context context, String url, boolean showShare) {
        Intent intent = new Intent(context, MainProcessWebActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("show_share", showShare);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
