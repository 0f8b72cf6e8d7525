/*
 * Runs one OfflineTorrentTask on a torrent path and relays each reported state to a Handler as a
 * Message, rewriting the payload for two states first. The task is created once in the constructor
 * and reused by every submit call.
 */
package com.main.disk.file.uidisk.presenter;

import android.os.Handler;

import com.common.log.Logger;
import com.main.disk.file.uidisk.operation.OfflineTorrentTask;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;
import com.oblefen.androidclient.g.a.ResultCallback;

/**
 * 离线下载种子文件处理对象
 */
public class OfflineTaskPresenter {

    private OfflineTorrentTask task;

    Handler handler;

    public OfflineTaskPresenter(Handler handler) {
        this.handler = handler;
        // Field initializers run before the constructor body, so callback is already set here even
        // though it is declared below.
        task = new OfflineTorrentTask(callback);
    }

    private ResultCallback callback = new ResultCallback() {
        @Override
        public void dispalyResult(int state, Object... obj) {
            // obj[0] is read before the switch, so every report must carry at least one argument.
            Object objRet = obj[0];
            switch (state) {
                case 12:
                    // For state 12, an UploadFile payload becomes the offline_parse_torrent_fail
                    // string formatted with "11"; any other payload becomes its toString(). The
                    // result is then logged.
                    if (obj[0] instanceof UploadFile) {
                        objRet = DiskApplication.getInstance().getString(R.string.offline_parse_torrent_fail, "11");
                    } else {
                        objRet = obj[0].toString();
                    }
                    Logger.e("===upload fail===" + objRet.toString());
                    break;
                case 6:
                    // State 6 needs obj[1]: its text is parsed as a double, scaled by 100 and
                    // truncated. For example, "0.537" gives 53.
                    objRet = (int) (Double.parseDouble(obj[1].toString()) * 100);
                    break;
            }
            // When handler is null, every result is dropped.
            if (handler != null) {
                handler.obtainMessage(state, objRet).sendToTarget();
            }
        }
    };

    public void submit(String path) {
        task.parseTorrent(path);
    }

}
