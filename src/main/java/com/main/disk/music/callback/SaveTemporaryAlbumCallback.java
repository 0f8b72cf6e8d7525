/*
 * Declares start, end, finish and fail hooks for saving a temporary album; outcomes carry a
 * MusicOperationResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicOperationResponse;

public interface SaveTemporaryAlbumCallback extends MusicBaseCallback {

    public void onSaveTemporaryAlbumStart();

    public void onSaveTemporaryAlbumEnd();

    public void onSaveTemporaryAlbumFinish(MusicOperationResponse result);

    public void onSaveTemporaryAlbumFail(MusicOperationResponse result);

}
