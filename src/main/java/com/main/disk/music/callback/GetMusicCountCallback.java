/*
 * Declares start, end, finish and fail hooks for a music count, passing a MusicCountCache; it does
 * not extend MusicBaseCallback.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicCountCache;

public interface GetMusicCountCallback {

    public void onGetMusicCountStart();

    public void onGetMusicCountEnd();

    public void onGetMusicCountFinish(MusicCountCache result);

    public void onGetMusicCountFail(MusicCountCache result);
}
