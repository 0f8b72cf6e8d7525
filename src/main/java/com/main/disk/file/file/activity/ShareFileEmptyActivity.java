package com.main.disk.file.file.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;

/**
 * The screen a share code leads to when the share can no longer be opened (expired, removed,
 * emptied or blocked). Opened through {@link #Companion}.
 */
public class ShareFileEmptyActivity extends BaseActivity {

    public static final ShareFileEmptyLauncher Companion = new ShareFileEmptyLauncher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        message.setPadding(padding, padding, padding, padding);
        message.setGravity(Gravity.CENTER);
        message.setText(R.string.file_share_expired);
        setContentView(message);
    }
}
