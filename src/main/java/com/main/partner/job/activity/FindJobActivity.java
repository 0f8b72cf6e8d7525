package com.main.partner.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.main.world.job.activity.JobSearchJobActivity;

/**
 * The "find a job" entry of the home and companion screens: the job list with its search and
 * filters (JobSearchJobActivity).
 */
public class FindJobActivity extends JobSearchJobActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, FindJobActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
