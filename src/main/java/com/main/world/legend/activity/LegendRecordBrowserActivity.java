package com.main.world.legend.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * A topic's edit record (its snapshots), shown in the app's web screen.
 */
public class LegendRecordBrowserActivity extends WebBrowserActivity {

    public static void launch(Context context, String url, boolean showShare) {
        Intent intent = new Intent(context, LegendRecordBrowserActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("show_share", showShare);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
