/*
 * Declares load start and end hooks, plus success and fail outcomes that carry a
 * MusicDownloadList.
 */
package com.main.disk.music.callback;

import com.main.disk.music.model.MusicDownloadList;

public interface MusicTaskCallback extends MusicBaseCallback {
    void onLoadStart();
    void onLoadEnd();
    void onSucceed(MusicDownloadList musicInfoListWrapper);
    void onFail(MusicDownloadList musicInfoListWrapper);
}
