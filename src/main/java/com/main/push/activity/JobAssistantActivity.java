package com.main.push.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.push.fragment.JobNoticeFragment;

/**
 * The job assistant's notices: hosts the job notice list fragment.
 */
public class JobAssistantActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, JobAssistantActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = new JobNoticeFragment();
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
