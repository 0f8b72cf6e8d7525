/*
 * Callback receiving a list of UploadItem results plus a finish flag.
 */
package com.main.world.circle.activity;

import java.util.ArrayList;

import com.oblefen.androidclient.domain.UploadItem;

public interface PublishCallback {
    void onPublish(ArrayList<UploadItem> result, boolean isFinish);
}
