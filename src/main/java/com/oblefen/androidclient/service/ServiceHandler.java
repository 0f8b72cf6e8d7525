/*
 * Handler subclass bound to one AdvanceDownloadApkService; each message it receives is passed to
 * that service's handleMessage.
 */
package com.oblefen.androidclient.service;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class ServiceHandler extends WeakHandler<AdvanceDownloadApkService> {

    public ServiceHandler(AdvanceDownloadApkService service) {
        super(service);
    }

    @Override
    public void onMessage(Message msg, AdvanceDownloadApkService service) {
        service.handleMessage(msg);
    }
}
