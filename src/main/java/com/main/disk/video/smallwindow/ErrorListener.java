/*
 * Handles player errors for the small window by picking the first matching outcome in a fixed
 * order: a file error for type 4 files, a network error, no connection, or a generic message
 * showing both error codes. The first three show a toast and close the window through the stop
 * event. The last only shows the toast and leaves playback open.
 */
package com.main.disk.video.smallwindow;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.video.download.VideoFile;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.melverel.yywplayer.OnErrorListener;
import com.melverel.yywplayer.VideoPlayer;

class ErrorListener implements OnErrorListener {
    final VideoSwPlayService service;

    ErrorListener(VideoSwPlayService service) {
        this.service = service;
    }

    @Override
    public boolean onError(VideoPlayer i, int what, int extra) {
        Logger.log("VideoSwPlayService", "Error 信息, what=" + what + " , extra=" + extra);
        VideoFile file = service.videoInfo.getFile();
        // Type 4 is tested first, so such files get the file-error toast even when the network is
        // also down.
        if (file != null && file.getType() == 4) {
            ToastUtils.showResource(DiskApplication.getInstance(), R.string.video_file_error, 2);
            VideoSwPlayService.stopSmallWindow();
        } else if (NetworkUtils.isNetworkError(service)) {
            ToastUtils.showResource(DiskApplication.getInstance(), R.string.video_network_error, 3);
            VideoSwPlayService.stopSmallWindow();
        } else if (!NetworkUtils.isConnected(service)) {
            ToastUtils.showNetworkError(DiskApplication.getInstance());
            VideoSwPlayService.stopSmallWindow();
        } else {
            ToastUtils.show(DiskApplication.getInstance(), DiskApplication.getInstance().getString(R.string.video_play_on_error, String.valueOf(what), String.valueOf(extra)));
        }
        return true;
    }
}
