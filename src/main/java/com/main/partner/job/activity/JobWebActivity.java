package com.main.partner.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * A company's job page (its jobs and details) in the in-app browser; the company's face is the
 * page's share icon.
 */
public class JobWebActivity extends WebBrowserActivity {

    public static void launch(Context context, String url, String gid, String avatar) {
        Intent intent = new Intent(context, JobWebActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("gid", gid);
        intent.putExtra("avatar", avatar);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShareIcon = getIntent().getStringExtra("avatar");
    }
}
