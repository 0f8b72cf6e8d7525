/*
 * Opens the empty share file screen from any context.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 分享界面
 */
public final class ShareFileEmptyLauncher {
    ShareFileEmptyLauncher() {
    }

    public void launch(Context context){
        Intent intent = new Intent(context,ShareFileEmptyActivity.class);
        // Without an Activity context, the activity must start in a new task.
        if (!( context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
