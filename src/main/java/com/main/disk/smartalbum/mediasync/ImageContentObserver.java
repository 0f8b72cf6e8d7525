/*
 * Reacts to changes in the external images media store. Each change URI is turned into a file path
 * through the owner's context, and half a second later the owning manager's presenter is told to
 * flag that path with true.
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

class ImageContentObserver extends ContentObserver {

    /**
     * Supplies the context used for path resolution and the presenter that receives the flag.
     */
    final MediaSyncManager owner;


    ImageContentObserver(MediaSyncManager fileObserver, Handler handler) {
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
        Logger.info("ImageDataContentObserver onChange()");
    }


    @Override
    public void onChange(boolean selfChange, Uri uri) {

        super.onChange(selfChange, uri);

        String path= CommonUtils.getPathFromUriCopy(owner.context,uri);
        Logger.info("ImageDataContentObserver onChange()  path："+path);

        // Changes whose URI resolves to no path are dropped. The RxJava timer emits once after 500
        // ms on its default computation scheduler, so setPhotoFlag runs off the observer's handler
        // thread. Errors are only printed.
        if(!TextUtils.isEmpty(path)){
            Observable.timer(500, TimeUnit.MILLISECONDS).subscribe(t -> onImageChanged(path,t), Throwable::printStackTrace);
        }
    }

    private void onImageChanged(String path,Long delay){
        owner.syncEngine.setPhotoFlag(path,true);
    }



}
