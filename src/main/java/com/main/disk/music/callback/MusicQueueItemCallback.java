package com.main.disk.music.callback;

import com.main.disk.music.model.MusicLatestListResponse;

/**
 * Queue item callbacks returning the latest list response.
 */
public interface MusicQueueItemCallback extends MusicBaseCallback {
    void onStart();
    void onEnd();
    void onSucceed(MusicLatestListResponse musicInfoListWrapper);
    void onFail(MusicLatestListResponse musicInfoListWrapper);
}
