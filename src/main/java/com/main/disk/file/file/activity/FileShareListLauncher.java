/*
 * Opens the share list screen, passing the share detail model as an extra.
 */
package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.main.disk.file.file.model.ShareDetailModel;

import java.io.Serializable;

public final class FileShareListLauncher {
    private FileShareListLauncher() {
    }

    public void launch(Context context, ShareDetailModel model){
        Intent intent = new Intent(context,FileShareListActivity.class);
        // The new-task flag is required when the context is not an Activity.
        if (!( context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The model must be Serializable, or this cast throws.
        intent.putExtra("file_share_check_model", (Serializable) model);
        context.startActivity(intent);
    }
}
