/*
 * Declares start, end, finish and fail hooks for loading a music list wrapped in a
 * MusicInfoListWrapper.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicInfoListWrapper;

public interface GetMusicListCallback extends MusicBaseCallback {

    public void onGetMusicListStart();

    public void onGetMusicListEnd();

    public void onGetMusicListFinish(MusicInfoListWrapper result);

    public void onGetMusicListFail(MusicInfoListWrapper result);
}
