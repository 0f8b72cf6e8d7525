/*
 * Reacts to changes in the external video media store. Each change URI is resolved to a path
 * through the owner's context, and 500 ms later the presenter's clearPhotoFlag is called for that
 * path with true.
 */
package com.main.disk.smartalbum.mediasync;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.utils.CommonUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;

class VideoContentObserver extends ContentObserver {

    /**
     * Supplies the context for path resolution and the presenter that receives clearPhotoFlag.
     */
    final MediaSyncManager owner;

    VideoContentObserver(MediaSyncManager fileObserver, Handler handler) {
        super(handler);
        this.owner=fileObserver;
    }

    @Override
    public boolean deliverSelfNotifications() {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Logger.info("VideoDataContentObserver onChange()");
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {

        super.onChange(selfChange, uri);

        String path=CommonUtils.getPathFromUriCopy(owner.context,uri);
        Logger.info("VideoDataContentObserver onChange()  path："+path);


        // Empty or unresolvable paths are ignored. The timer emits once on RxJava's default
        // computation scheduler, so clearPhotoFlag runs off the handler thread, and errors are
        // only printed.
        if(!TextUtils.isEmpty(path)){
            Observable.timer(500, TimeUnit.MILLISECONDS).
                    subscribe(t -> onVideoChanged(path,t), Throwable::printStackTrace);
        }
    }

    private void onVideoChanged(String path,Long delay){
        owner.syncEngine.clearPhotoFlag(path,true);
    }



}
