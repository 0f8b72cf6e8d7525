package com.melverel.audiolibrary.recorder;

/**
 * Fft 回调音量
 */
public interface FftLevelListener {

    /**
     * 实时更新音量
     *
     * @param level 录音音量
     */
    void onLevel(int level);
}
