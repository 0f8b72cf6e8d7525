/*
 * Hands each Message that the WeakHandler base delivers, along with its DiskFragment, straight to
 * that fragment's handleMessage, so the message logic lives in DiskFragment.
 */
package com.main.disk.file.file.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class DiskFragmentHandler extends WeakHandler<DiskFragment> {

    public DiskFragmentHandler(DiskFragment diskFragment) {
        super(diskFragment);
    }

    @Override
    public void onMessage(Message msg, DiskFragment diskFragment) {
        diskFragment.handleMessage(msg);
    }
}
