/*
 * Forwards each message it receives to the owning manager's handleMessage, which acts on the what
 * codes.
 */
package com.main.disk.smartalbum.mediasync;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class SyncHandler extends WeakHandler<MediaSyncManager>{

    SyncHandler(MediaSyncManager owner){
        super(owner);
    }

    @Override
    public void onMessage(Message msg,MediaSyncManager owner) {
        owner.handleMessage(msg);
    }
}
