/*
 * Passes each Message that reaches this handler on to handleMessage of the DiskFileFragment it was
 * constructed with.
 */
package com.main.disk.file.uidisk.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class FileMessageHandler extends WeakHandler<DiskFileFragment> {
    FileMessageHandler(DiskFileFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, DiskFileFragment fragment) {
        fragment.handleMessage(msg);
    }
}
