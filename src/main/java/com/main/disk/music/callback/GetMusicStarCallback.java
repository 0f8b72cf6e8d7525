/*
 * Has end, finish and fail hooks for the music star list; only finish gets a FondMusicResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.FondMusicResponse;

public interface GetMusicStarCallback {

    public void onGetMusicStarEnd();

    public void onGetMusicStarListFinish(FondMusicResponse fondMusicResponse);

    public void onGetMusicStarListFail();
}
