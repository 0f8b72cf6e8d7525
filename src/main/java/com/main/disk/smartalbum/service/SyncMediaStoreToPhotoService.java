/*
 * Runs a started Android service that hands media sync work to the MediaSyncManager singleton:
 * onCreate initializes it with the service, each start command triggers a diff sync, and onDestroy
 * resets it. A static flag lets startSync skip repeat startService calls until the service is
 * destroyed or the flag is changed through setStarted.
 */
package com.main.disk.smartalbum.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.disk.smartalbum.mediasync.MediaSyncManager;

/**
 * 同步mediaStore数据到相册
 */
public class SyncMediaStoreToPhotoService extends Service {

    /**
     * Set by startSync before the service is started and cleared in onDestroy; it is static, so it
     * is shared by every caller in the process.
     */
    private static boolean started;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("SyncMediaStoreToPhotoService onCreate");
        MediaSyncManager.getInstance().init(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("SyncMediaStoreToPhotoService onDestroy");
        // Cleared before the reset so the next startSync call starts the service again.
        started = false;
        MediaSyncManager.getInstance().reset();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("SyncMediaStoreToPhotoService onStartCommand");
        MediaSyncManager.getInstance().startDiffSync();
        return super.onStartCommand(intent, flags, startId);
    }

    public static void setStarted(boolean started) {
        SyncMediaStoreToPhotoService.started = started;
    }

    public static void startSync(Context context) {
        try {
            if (started) {
                return;
            }
            // Set before startService, so a second call returns early even while the first start
            // is pending; an exception from startService is only printed and the flag stays set.
            started = true;
            context.startService(new Intent(context, SyncMediaStoreToPhotoService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
