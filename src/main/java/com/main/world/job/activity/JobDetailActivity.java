package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.main.world.job.fragment.JobDetailFragment;

/**
 * A job's detail page (JobDetailFragment: the page in a web view, with star and apply); the page's
 * address, the company page id and the job id travel with it.
 */
public class JobDetailActivity extends JobDetailFragment {

    public static final String GID = "job_gid";
    public static final String JOB_ID = "job_id";

    public static void launch(Context context, String url, int gid, int jobId) {
        Intent intent = new Intent(context, JobDetailActivity.class);
        intent.putExtra("url_tag", url);
        intent.putExtra(GID, gid);
        intent.putExtra(JOB_ID, jobId);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
