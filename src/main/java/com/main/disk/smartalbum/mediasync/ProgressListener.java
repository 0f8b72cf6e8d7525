/*
 * Callback that receives each progress value sent through ProgressDispatcher.
 */
package com.main.disk.smartalbum.mediasync;

public interface ProgressListener {
    void onProgress(int progress);
}
