/*
 * Four constants naming playback modes: paused, recording, stopped and playing.
 */
package com.main.common.component.shot.views;

public enum PlayState {
    PAUSE, RECORD, STOP, PLAY;
}
