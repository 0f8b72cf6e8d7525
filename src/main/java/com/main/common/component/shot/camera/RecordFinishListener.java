/*
 * Callback that a recorder view invokes when a recording finishes.
 */
package com.main.common.component.shot.camera;

public interface RecordFinishListener {
    /**
     * 录音完成回调
     */
    void onFinished();
}
