package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * A job's detail page, shown in the app's web screen; the company page id and the job id travel
 * with it.
 */
public class JobDetailActivity extends WebBrowserActivity {

    public static final String GID = "gid";
    public static final String JOB_ID = "job_id";

    public static void launch(Context context, String url, int gid, int jobId) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        intent.setData(Uri.parse(url));
        intent.putExtra("show_share", true);
        intent.putExtra(GID, gid);
        intent.putExtra(JOB_ID, jobId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
