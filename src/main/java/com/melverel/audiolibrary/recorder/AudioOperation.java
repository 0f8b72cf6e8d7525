package com.melverel.audiolibrary.recorder;

/**
 * 说明：表示一个播放的操作
 */
public enum  AudioOperation {
    /**
     * 录音
     */
    RECORD,
    /**
     * 放音
     */
    PLAY
}
