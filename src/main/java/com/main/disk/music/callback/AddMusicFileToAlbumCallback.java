/*
 * Declares hooks for adding a music file to an album: start, end, and finish or fail outcomes with
 * a MusicErrorResult.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicErrorResult;

public interface AddMusicFileToAlbumCallback extends MusicBaseCallback {

    public void onMusicFileAddToAlbumStart();

    public void onMusicFileAddToAlbumEnd();

    public void onMusicFileAddToAlbumFinish(MusicErrorResult result);

    public void onMusicFileAddToAlbumFail(MusicErrorResult result);

}
