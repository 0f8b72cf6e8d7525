/*
 * Receives the session's total recorded duration, sent only when it is non-zero.
 */
package com.main.common.component.shot.camera;

public interface ProgressListener {
    void onProgress(int totalTime);
}
