/*
 * Receives the recorded session once the recorder reports encoding finished.
 */
package com.main.common.component.shot.camera;

import com.main.common.component.shot.model.ShotSession;

public interface EncodeCompleteListener {
    void onEncodeComplete(ShotSession info);
}
