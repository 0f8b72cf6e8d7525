/*
 * Result screen for a report or appeal. An int "type" extra decides which of three tip strings is
 * shown, and the finish button closes the screen.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

public class FileAppealSuccessActivity extends BaseActivity {

    public static final int TYPE_FAIL = 0;
    public static final int TYPE_SUBMIT = 1;
    public static final int TYPE_SUCCESS = 2;
    /**
     * Stays 0, the same value as TYPE_FAIL, when getIntent returns null.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.file_report_title));
        if (getIntent() != null) {
            // If the extra is missing, the value is -1, which matches no case below, so the tip
            // keeps the text set in the layout.
            type = getIntent().getIntExtra("type", -1);
        }
        // Closing only finishes this screen and does not go to any other page.
        findViewById(R.id.finish).setOnClickListener(v -> onHomeClicked(v));
        TextView textView = (TextView) findViewById(R.id.tv_tip);
        switch (type) {
            case TYPE_FAIL:
                textView.setText(R.string.file_report_fail_tip);
                break;
            case TYPE_SUBMIT:
                textView.setText(R.string.file_report_success_tip);
                break;
            case TYPE_SUCCESS:
                textView.setText(R.string.file_report_success_call_tip);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_file_appeal_success;
    }

    private void onHomeClicked(View view) {
        finish();
    }

    /**
     * This overload puts no "type" extra, so the screen opens with the default tip text.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FileAppealSuccessActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a Context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, FileAppealSuccessActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
