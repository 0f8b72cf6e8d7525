/*
 * Passes every message it receives to the service's handleMessage, getting the service from the
 * WeakHandler base as onMessage's second argument.
 */
package com.main.common.component.picture.service;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/*
* 功能说明： 图片缓存处理
*/
class SyncHandler extends WeakHandler<MediaStoreSyncService> {

    SyncHandler(MediaStoreSyncService self) {
        super(self);
    }

    @Override
    public void onMessage(Message msg, MediaStoreSyncService self) {
        self.handleMessage(msg);
    }

}
