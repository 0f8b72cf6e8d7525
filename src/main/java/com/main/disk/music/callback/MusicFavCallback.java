/*
 * Declares start, end, finish and fail hooks for a music favourite action; outcomes carry a
 * MusicCheckResult.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicCheckResult;

public interface MusicFavCallback extends MusicBaseCallback {
    public void onMusicFavStart();

    public void onMusicFavEnd();

    public void onMusicFavFinish(MusicCheckResult result);

    public void onMusicFavFail(MusicCheckResult result);
}
