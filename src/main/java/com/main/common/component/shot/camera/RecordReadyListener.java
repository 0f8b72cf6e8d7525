/*
 * Notified when the recorder reports recording started and encoding begins.
 */
package com.main.common.component.shot.camera;

public interface RecordReadyListener {
    void onReady();

}
