/*
 * Declares start, end, success and fail hooks whose outcomes carry a MusicSilenceResult.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicSilenceResult;

public interface MusicDownloadCallback extends MusicBaseCallback {
    void onStart();
    void onEnd();
    void onSucceed(MusicSilenceResult musicInfoListWrapper);
    void onFail(MusicSilenceResult musicInfoListWrapper);
}
