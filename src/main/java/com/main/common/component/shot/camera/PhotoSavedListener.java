/*
 * Receives the saved file path after a photo is written successfully.
 */
package com.main.common.component.shot.camera;

public interface PhotoSavedListener {

    void onPhotoSaved(String path);
}
