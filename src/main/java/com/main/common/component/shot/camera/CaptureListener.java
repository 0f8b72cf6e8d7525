/*
 * Callback fired after a photo is captured and the preview frozen.
 */
package com.main.common.component.shot.camera;

public interface CaptureListener {

    void onCapture();
}
