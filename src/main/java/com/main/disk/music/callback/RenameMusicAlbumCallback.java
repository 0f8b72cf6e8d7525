/*
 * Declares start, end, finish and fail hooks for renaming a music album; outcomes carry a
 * MusicErrorResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicErrorResponse;

public interface RenameMusicAlbumCallback extends MusicBaseCallback {

    public void onRenameMusicAlbumStart();

    public void onRenameMusicAlbumEnd();

    public void onRenameMusicAlbumFinish(MusicErrorResponse result);

    public void onRenameMusicAlbumFail(MusicErrorResponse result);
}
