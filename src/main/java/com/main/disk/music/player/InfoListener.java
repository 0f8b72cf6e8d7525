package com.main.disk.music.player;

import com.main.disk.music.model.MusicInfo;

/**
 * Notified by MusicPlayerManager.notifyInfoListeners.
 */
public interface InfoListener {

    /**
     * Called when music info has changed.
     *
     * @param info the changed music info.
     */
    void onInfoChanged(MusicInfo info);
}
