package com.melverel.audiolibrary.recorder;

/**
 * 设备监听：
 *      录音：
 *          开始  进度 等级 完成 错误
 *      放音：
 *          开始  进度 完成 错误 等级
 */
public interface AudioControlListener {

    /**
     * operation says whether the callback is for recording or playback.
     */
    void onPathChanged(AudioOperation operation,String filePath);

    void onProgress(AudioOperation operation, int milliseconds, String formatTime,float percent);

    void onLevel(AudioOperation operation, double db);

    /**
     * playCompleted is true on natural completion and false when playback is stopped.
     */
    void onStop2(AudioOperation operation, boolean playCompleted,String filePath, int milliseconds);

    void onError(AudioOperation operation,String filePath, int errorName);

}
