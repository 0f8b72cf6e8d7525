/*
 * Notified when the camera's shutter fires.
 */
package com.main.common.component.shot.device;

public interface ShutterHandler {

    void onShutter();
}
