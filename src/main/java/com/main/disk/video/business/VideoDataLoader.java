/*
 * Runs a watch-status update through WatchHistoryManager on an RxJava io thread and reports the
 * outcome to the callback. The work happens inside the Observable's subscribe action, which calls
 * the callback directly and never emits to its subscriber, so the empty Action1 only serves to
 * start the work. Code 22 carries the manager's result, 24 is used for an IOException, and 23 for
 * any other exception.
 */
package com.main.disk.video.business;

import com.main.world.message.model.MessageBase;
import com.main.disk.video.history2.WatchHistoryManager;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.g.a.ResultCallback;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoDataLoader {
    /**
     * Holds the subscription from the latest loadData call, and each call replaces it.
     */
    Subscription subscription;

    public void loadData(final ResultCallback callback, final int type, final String pickcode,
                         final int seconds, final boolean valid) {
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.create(new Observable.OnSubscribe<MessageBase>() {
            @Override
            public void call(Subscriber<? super MessageBase> subscriber) {
                try {
                    WatchHistoryManager manager = WatchHistoryManager.getInstance();
                    MessageBase mb = manager.updateWatchStatus(type, pickcode, seconds, valid);
                    // This runs on the io thread, so the callback must switch threads before it
                    // touches views.
                    callback.dispalyResult(22, mb);
                } catch (Exception e) {
                    // An IOException gets the network message. Every other exception, including
                    // runtime ones from the manager, gets the parse message.
                    if(e instanceof IOException){
                        callback.dispalyResult(24, getAppString(R.string.network_exception_message));
                    }else{
                        callback.dispalyResult(23, getAppString(R.string.parse_exception_message));
                    }
                }
            }

        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {

            }
        });
    }

    /**
     * Looks strings up through the application instance, so callers do not need to pass a Context.
     */
    final String getAppString(int id){
        return DiskApplication.getInstance().getString(id);
    }
}
