/*
 * Delivers a cover URL string on success, or a failure signal with no data.
 */
package com.main.disk.music.callback;

public interface GetMusicDetailCallback extends MusicBaseCallback {
    void onGetMusicDetailSuccess(String coverUrl);

    void onGetMusicDetailFail();
}
