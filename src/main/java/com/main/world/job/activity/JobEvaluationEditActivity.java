/*
 * Web page for editing a job resume evaluation, shown without an action bar or loading view.
 */
package com.main.world.job.activity;

import android.os.Bundle;
import android.view.View;

import com.oblefen.androidclient.UI.WebBrowserActivity;

/**
 * 职聘简历评估编辑页面
 */

public class JobEvaluationEditActivity extends WebBrowserActivity {
    /**
     * Left empty so no action bar is set up.
     */
    @Override
    protected void initActionBar() {
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the page's resumeGoback script, which decides what happens, instead of
        // closing the activity.
        webView.evaluateJavascript("resumeGoback()", null);
    }
}
