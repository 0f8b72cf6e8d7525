package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * The web page where a circle is created or paid for. The app lock closes it when the lock is on.
 */
public class CreateCircleWebActivity extends WebBrowserActivity {

    /** The circle payment page, where a new circle is created. */
    public static final String CREATE_CIRCLE_URL = "http://q.portal.example/mapp/?c=payment&m=main";

    /** Where the page was opened from: 1 from the VIP jump, 0 otherwise. */
    public static final String EXTRA_FROM = "from";

    public static void launch(Context context) {
        launch(context, CREATE_CIRCLE_URL, 0);
    }

    public static void launch(Context context, String url, int from) {
        Intent intent = new Intent(context, CreateCircleWebActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra(EXTRA_FROM, from);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
