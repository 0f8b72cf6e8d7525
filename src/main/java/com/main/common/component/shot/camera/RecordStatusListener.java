/*
 * Receives the pause status code when stopping returns -1200.
 */
package com.main.common.component.shot.camera;

public interface RecordStatusListener {
    void onStatus(int statusCode);
}
