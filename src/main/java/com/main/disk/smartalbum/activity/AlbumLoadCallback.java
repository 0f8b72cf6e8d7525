/*
 * Callbacks for the start, progress and finish stages of an album load.
 */
package com.main.disk.smartalbum.activity;

public interface AlbumLoadCallback {

    void onStart();

    void onProgress();

    void onFinish();

}
