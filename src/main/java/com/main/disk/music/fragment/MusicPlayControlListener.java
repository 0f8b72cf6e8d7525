package com.main.disk.music.fragment;

import com.main.disk.music.model.MusicInfo;

/**
 * Lets a playback control query the current, previous and next tracks and report play-list menu
 * clicks.
 */
public interface MusicPlayControlListener{

    MusicInfo getCurrentSelectMusic();

    MusicInfo getPreMusicInfo();

    MusicInfo getNextMusicInfo();

    void onPlayListMenuClick();
}
