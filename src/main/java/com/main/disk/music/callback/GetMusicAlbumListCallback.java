/*
 * Declares start, end, finish and fail hooks for loading the music album list; outcomes carry a
 * MusicCategoryListResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicCategoryListResponse;

public interface GetMusicAlbumListCallback extends MusicBaseCallback {

    public void onGetMusicAlbumListStart();

    public void onGetMusicAlbumListEnd();

    public void onGetMusicAlbumListFinish(MusicCategoryListResponse result);

    public void onGetMusicAlbumListFail(MusicCategoryListResponse result);

}
