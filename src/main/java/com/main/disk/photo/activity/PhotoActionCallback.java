/*
 * Lets one object tell another that a photo action has finished.
 */
package com.main.disk.photo.activity;

public interface PhotoActionCallback {

    void onPhotoActionDone();
}
