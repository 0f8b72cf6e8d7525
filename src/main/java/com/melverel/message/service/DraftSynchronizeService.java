/*
 * Saves or removes a chat draft away from the UI thread. startSync puts the draft and tid into an
 * Intent bundle and starts this service from an Rx computation thread, and any exception there is
 * only logged. The service reads the same two keys on its worker thread. It saves the draft when
 * one is present and otherwise deletes the draft stored under tid.
 */
package com.melverel.message.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.utils.LogUtils;
import com.melverel.message.entity.Draft;
import com.melverel.message.logic.history.ChatHistoryManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DraftSynchronizeService extends IntentService {
    private ChatHistoryManager draftManager;

    public DraftSynchronizeService() {
        // The class name becomes the worker thread's name; IntentService handles queued intents
        // one at a time on that thread, so saves and deletes for the same tid run in the order
        // they were started.
        super(DraftSynchronizeService.class.getName());
        draftManager = new ChatHistoryManager();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Draft draft = bundle.getParcelable("draft");
            String tid = bundle.getString("tid");
            // A null draft means the stored draft should be cleared, so callers remove a draft by
            // passing null together with its tid.
            if (draft != null) {
                draftManager.saveDraft(draft);
            } else {
                draftManager.deleteDraft(tid);
            }
        }
    }

    public static void startSync(final Context context, final String tid, final Draft draft) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Runs on the computation scheduler chosen below, so building the bundle and
                // starting the service do not block the caller's thread.
                Intent intent = new Intent(context, DraftSynchronizeService.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("draft", draft);
                bundle.putString("tid", tid);
                intent.putExtras(bundle);
                // Nothing is emitted to the subscriber; an exception thrown while building or
                // starting the intent goes to the error action, which logs its message.
                context.startService(intent);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtils.log(e.getMessage());
                    }
                });

    }
}
