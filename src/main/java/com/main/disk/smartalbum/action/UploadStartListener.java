/*
 * Called by UploadHandler once local photos are queued and backup is started.
 */
package com.main.disk.smartalbum.action;

public interface UploadStartListener {
    void onUploadStartComplete();
}
