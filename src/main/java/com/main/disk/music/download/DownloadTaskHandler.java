/*
 * Handler that DownloadTaskManager uses only to post Runnables; onMessage ignores every Message
 * sent to it.
 */
package com.main.disk.music.download;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class DownloadTaskHandler extends WeakHandler<DownloadTaskManager> {
    public DownloadTaskHandler(DownloadTaskManager owner) {
        super(owner);
    }

    @Override
    public void onMessage(Message message, DownloadTaskManager service) {
        // 不处理任何消息
    }
}
