/*
 * Receives the playback speed a user picked in the speed dialog.
 */
package com.main.disk.music.fragment;

public interface SpeedSelectListener {

    void onSpeedSelected(float speed);
}
