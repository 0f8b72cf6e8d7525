package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * The web page of the online resume, with an optional share action and a fixed title.
 */
public class WebBrowserCloudResumeActivity extends WebBrowserActivity {

    public static void launch(Context context, String url, boolean share, String title) {
        Intent intent = new Intent(context, WebBrowserCloudResumeActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("show_share", share);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
