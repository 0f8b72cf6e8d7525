/*
 * Holds a single int constant, assigned in the static block.
 */
package com.melverel.audiolibrary;

/**
 * 播放id
 */
public final class PlayIds {
    public static final int play_completed;

    static {
        play_completed = 2131689474;
    }
}
