/*
 * Listens for content-change notifications and, on each one, asks the service to schedule a video
 * scan on the handler given at construction, which is also the handler these callbacks are posted
 * to. The Uri form of onChange only calls the framework default, which forwards to the
 * one-argument form.
 */
package com.main.common.component.picture.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * 功能说明：视频文件监听
 */
class VideoStoreObserver extends ContentObserver {

    final MediaStoreSyncService service;
    Handler handler;

    public VideoStoreObserver(MediaStoreSyncService service, Handler handler) {
        super(handler);
        this.service = service;
        this.handler = handler;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        service.scheduleVideoScan(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
    }


}
