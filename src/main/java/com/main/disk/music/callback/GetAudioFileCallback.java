/*
 * Receives the outcome of fetching audio files, with a MusicListModel on finish and on fail.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicListModel;

public interface GetAudioFileCallback extends MusicBaseCallback {

    public void onGetAudioFileFinish(MusicListModel result);

    public void onGetAudioFileFail(MusicListModel result);
}
