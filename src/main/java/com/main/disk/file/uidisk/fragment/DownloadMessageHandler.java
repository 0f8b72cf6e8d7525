/*
 * Routes every Message this handler receives to handleMessage of the DiskFileDownloadFragment that
 * was passed to the WeakHandler base at construction.
 */
package com.main.disk.file.uidisk.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class DownloadMessageHandler extends WeakHandler<DiskFileDownloadFragment> {
    public DownloadMessageHandler(DiskFileDownloadFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, DiskFileDownloadFragment fragment) {
        fragment.handleMessage(msg);
    }
}
