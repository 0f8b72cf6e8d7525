/*
 * Opens the encrypted-share screen with the share detail model attached.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.main.disk.file.file.model.ShareDetailModel;

import java.io.Serializable;

/**
 * 加密分享界面
 */
public final class FileShareEncryptionLauncher {
    private FileShareEncryptionLauncher() {
    }

    public void launch(Context context, ShareDetailModel model){
        Intent intent = new Intent(context,FileShareEncryptionActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!( context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model travels as a Serializable extra; the cast throws ClassCastException if the
        // model is not Serializable.
        intent.putExtra("file_share_check_model", (Serializable) model);
        context.startActivity(intent);
    }
}
