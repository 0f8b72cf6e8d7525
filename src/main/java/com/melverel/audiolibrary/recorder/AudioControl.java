/*
 * Common operations of a playback or recording control: start from a source, pause, stop, query
 * whether it is playing, and release resources.
 */
package com.melverel.audiolibrary.recorder;

import com.melverel.audiolibrary.AudioSource;
import com.melverel.audiolibrary.loader.AudioResult;

/**
 * 类的描述：支持录音放音
 */
public interface AudioControl {
    void pause();

    void play(AudioSource source, AudioResult listener);

    void stop(boolean promot, boolean keeplast);

    boolean isPlaying3();

    void release();

}
