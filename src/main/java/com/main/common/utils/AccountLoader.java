/*
 * Acts as an RxJava source: each subscription builds a BindMobileChecker for the stored context,
 * runs prepareRequest synchronously on the subscribing thread, then emits that one result and
 * completes.
 */
package com.main.common.utils;

import android.content.Context;

import com.oblefen.androidclient.UI.dialog.BindMobileChecker;
import com.oblefen.androidclient.UI.model.MobileBindResult;

import rx.Observable;
import rx.Subscriber;

class AccountLoader implements Observable.OnSubscribe<MobileBindResult> {

    final Context context;

    AccountLoader(Context context) {
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super MobileBindResult> t) {
        loadAccount(t);
    }

    public void loadAccount(Subscriber<? super MobileBindResult> subscriber) {
        BindMobileChecker checker = new BindMobileChecker(context);
        MobileBindResult result = checker.prepareRequest();
        // The request still runs after an unsubscribe; only the delivery is skipped.
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }
}
