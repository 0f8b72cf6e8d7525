/*
 * Delivers messages with what 107, which DownloadManager.postMessage sends, to the owning
 * DownloadManager, whose showToast shows their string payload; any other code is ignored.
 */
package com.main.disk.file.transfer.download;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class DownloadHandler extends WeakHandler<DownloadManager> {

    DownloadHandler(DownloadManager t) {
        super(t);
    }

    @Override
    public void onMessage(Message msg, DownloadManager owner) {
        switch (msg.what) {
            case 107:
                owner.showToast((String) msg.obj);
                break;
        }
    }
}
