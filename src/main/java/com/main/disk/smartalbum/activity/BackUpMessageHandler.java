/*
 * Routes each message this handler receives to the owning backup activity's handleMessage, so the
 * message logic lives in the activity, not here.
 */
package com.main.disk.smartalbum.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class BackUpMessageHandler extends WeakHandler<SmartAlbumBackUpActivity> {

    BackUpMessageHandler(SmartAlbumBackUpActivity owner) {
        super(owner);
    }

    @Override
    public void onMessage(Message msg, SmartAlbumBackUpActivity owner) {
        owner.handleMessage(msg);
    }
}
