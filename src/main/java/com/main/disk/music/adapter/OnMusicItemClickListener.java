/*
 * Receives a tapped row's position and its MusicInfoWrapper.
 */
package com.main.disk.music.adapter;

import com.main.disk.music.model.MusicInfoWrapper;

public interface OnMusicItemClickListener {

    void onItemClick(int position, MusicInfoWrapper musicInfo);
}
