/*
 * Casts a finished result to ContactResult and passes it to the subscriber as one onNext followed
 * by onCompleted.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.ContactResult;
import com.main.world.circle.request2.ResultCallback;

import rx.Subscriber;

final class ContactCandidateCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        // A result of any other type fails this cast before the subscriber is notified.
        deliver((ContactResult) t);
    }

    public final void deliver(ContactResult result) {
        callback.onNext(result);
        callback.onCompleted();
    }

    ContactCandidateCallback(Subscriber callback) {
        this.callback = callback;
    }
}
