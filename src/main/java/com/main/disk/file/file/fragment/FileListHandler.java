/*
 * Forwards each Message that the WeakHandler base delivers, together with its
 * FileListBaseFragment, to that fragment's handleMessage.
 */
package com.main.disk.file.file.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class FileListHandler extends WeakHandler<FileListBaseFragment> {

    public FileListHandler(FileListBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, FileListBaseFragment ref) {
        ref.handleMessage(msg);
    }
}
