/*
 * Declares hooks for adding a music album: start, end, and finish or fail outcomes that carry a
 * TopicStatusResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.TopicStatusResponse;

public interface AddMusicAlbumCallback extends MusicBaseCallback {

    public void onAddMusicAlbumStart();

    public void onAddMusicAlbumEnd();

    public void onAddMusicAlbumFinish(TopicStatusResponse result);

    public void onAddMusicAlbumFail(TopicStatusResponse result);
}
