/*
 * Runs the update check off the main thread and posts the result to the activity's handler with
 * what 9999. If the check throws, a null object is posted so the waiting screen still gets a
 * reply.
 */
package com.oblefen.androidclient.UI;

import android.os.Message;

import com.oblefen.androidclient.UI.dialog.UpdateVersionChecker;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;



class UpdateCheckThread extends Thread {

    private final UpdateVersionActivity activity;

    UpdateCheckThread(UpdateVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            UpdateVersionModel model = UpdateVersionChecker.checkUpdate();
            Message msg = activity.handler.obtainMessage(9999, model);
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            activity.handler.sendMessage(activity.handler.obtainMessage(9999, null));
        }
    }
}
