/*
 * Saves or removes a message draft off the main thread by handing the work to an IntentService.
 * syncDraft wraps the service start in an Observable on the computation scheduler. enqueueDraft
 * packs the draft and tid into the Intent extras and starts the service. onHandleIntent then saves
 * the draft if one is present, or deletes the stored draft for tid otherwise. enqueueDraft never
 * signals the subscriber, so the result callback does not run and only an error thrown while
 * starting reaches logError.
 */
package com.main.partner.message.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.common.log.Logger;
import com.main.partner.message.entity.Draft;
import com.main.partner.message.menu.MessageRequestModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DraftSynchronizeService extends IntentService {
    /**
     * Created in the constructor, so each service instance uses its own store object for every
     * intent it handles.
     */
    private MessageRequestModel draftStore;

    public DraftSynchronizeService() {
        super(DraftSynchronizeService.class.getName());
        this.draftStore = new MessageRequestModel();
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Extras can be null for an intent started without them; then neither save nor delete
        // happens.
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final Draft draft = bundle.getParcelable("draft");
            final String tid = bundle.getString("tid");
            // A null draft is the delete signal, so syncDraft(context, tid, null) removes the
            // draft stored under tid.
            if (draft != null) {
                draftStore.saveDraft(draft);
            } else {
                draftStore.deleteDraft(tid);
            }
        }
    }

    public static void syncDraft(final Context context, final String tid, final Draft draft) {
        // The subscribe side runs on a computation thread, so the Intent is built and startService
        // is called off the calling thread.
        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            DraftSynchronizeService.enqueueDraft(context, draft, tid, subscriber);
        })
         .subscribeOn(Schedulers.computation())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(result -> DraftSynchronizeService.ignoreResult(result), error -> DraftSynchronizeService.logError(error));
    }

    private static void enqueueDraft(final Context context, final Draft draft, final String tid, final Subscriber subscriber) {
        final Intent intent = new Intent(context, DraftSynchronizeService.class);
        final Bundle bundle = new Bundle();
        bundle.putParcelable("draft", draft);
        bundle.putString("tid", tid);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    private static void ignoreResult(final Object result) {
    }

    private static void logError(final Throwable error) {
        Logger.debug(error.getMessage());
    }
}
