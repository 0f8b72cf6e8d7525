/*
 * Callback that reports whether recording has started or stopped.
 */
package com.main.common.component.shot.camera;

/**
 * @description 录音状态改变，是否正在录制
 */
public interface RecordStateListener {

    void onStateChanged(boolean isRecording);

}
