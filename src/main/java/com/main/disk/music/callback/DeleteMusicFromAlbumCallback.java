/*
 * Declares start, end, finish and fail hooks for deleting music from an album; outcomes carry a
 * MusicStatusResult.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicStatusResult;

public interface DeleteMusicFromAlbumCallback extends MusicBaseCallback {
    public void onMusicDeleteFromAlbumStart();

    public void onMusicDeleteFromAlbumEnd();

    public void onMusicDeleteFromAlbumFinish(MusicStatusResult result);

    public void onMusicDeleteFromAlbumFail(MusicStatusResult result);
}
