/*
 * Five control hooks with no arguments or results: pause, stop recording, play, record and send.
 */
package com.main.common.component.shot.views;

public interface MediaControlListener {
    void pause();

    void onStopRecord();

    void play();

    void record();

    void send();
}
