/*
 * Declares start, end, finish and fail hooks for the latest list; outcomes carry a
 * MusicLatestListResponse.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicLatestListResponse;

public interface MusicQueueItemCallback extends MusicBaseCallback {
    void onGetLatestListStart();
    void onGetLatestListEnd();
    void onGetLatestListFinish(MusicLatestListResponse musicInfoListWrapper);
    void onGetLatestListFail(MusicLatestListResponse musicInfoListWrapper);
}
