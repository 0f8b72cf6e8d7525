package com.oblefen.androidclient.uidisk;

import android.content.Intent;
import android.view.View;

import com.melverel.configration.activity.UploadPicQuanlityActivty;
import com.oblefen.androidclient.R;

/**
 * Clicks of the disk settings screen: the title bar's back button closes it, the upload picture
 * row opens the quality choice (its result comes back to onActivityResult).
 */
class BackClickListener implements View.OnClickListener {

    private final DiskSettingActivity activity;

    BackClickListener(DiskSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.setting_upload_pic_layout) {
            activity.startActivityForResult(new Intent(activity, UploadPicQuanlityActivty.class), 0);
        } else {
            activity.finish();
        }
    }
}
