/*
 * Declares start, end, finish and fail hooks for deleting an album; outcomes carry a
 * MusicStatusResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicStatusResponse;

public interface DeleteAlbumCallback extends MusicBaseCallback {

    public void onDeleteAlbumStart();

    public void onDeleteAlbumEnd();

    public void onDeleteAlbumFinish(MusicStatusResponse result);

    public void onDeleteAlbumFail(MusicStatusResponse result);
}
