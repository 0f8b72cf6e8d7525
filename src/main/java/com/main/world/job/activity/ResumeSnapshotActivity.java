/*
 * Web page viewer for a resume snapshot: launch packs the URL and three job values into an intent,
 * and onCreate reads them back into fields. The title is fixed, no options menu is shown, and
 * isFinishPage returns true for both values of isBack.
 */
package com.main.world.job.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.WebBrowserActivity;

public class ResumeSnapshotActivity extends WebBrowserActivity {

    int jobId;
    int jobGid;
    String avatarTag;


    public static void launch(Context context, String url, int jobGid, int jobId, String avatarTag) {
        Intent intent = new Intent(context, ResumeSnapshotActivity.class);
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            // setFlags replaces any existing flags rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("job_gid", jobGid);
        intent.putExtra("job_id", jobId);
        intent.putExtra("avatar_tag", avatarTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras leave jobGid and jobId at 0 and avatarTag null.
        jobGid = getIntent().getIntExtra("job_gid", 0);
        jobId = getIntent().getIntExtra("job_id", 0);
        avatarTag = getIntent().getStringExtra("avatar_tag");
    }

    @Override
    public void setTitle(CharSequence title) {
        // Ignores the title passed in, so every title update shows the snapshot label.
        super.setTitle(getString(R.string.circle_resume_snap));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being displayed.
        return false;
    }

    @Override
    public boolean isFinishPage(boolean isBack) {
        return true;
    }
}
