/*
 * Declares start, end, finish and fail hooks for loading music play details; outcomes carry a
 * MusicDetailResult.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicDetailResult;

public interface GetMusicDetailPlayInfoCallback extends MusicBaseCallback {

    public void onGetMusicDetailPlayInfoStart();

    public void onGetMusicDetailPlayInfoEnd();

    public void onGetMusicDetailPlayInfoFinish(MusicDetailResult result);

    public void onGetMusicDetailPlayInfoFail(MusicDetailResult result);
}
