/*
 * Declares delete start and end hooks, plus success and fail outcomes that carry a MusicIdList.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicIdList;

public interface MusicQueueCallback {
    void onDeleteStart();
    void onDeleteEnd();
    void onSucceed(MusicIdList musicInfoListWrapper);
    void onFail(MusicIdList musicInfoListWrapper);
}
