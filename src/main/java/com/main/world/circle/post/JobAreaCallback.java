/*
 * Casts a finished result to CircleOptionsModel, sorts its city list in place, then emits the
 * model once and completes.
 */
package com.main.world.circle.post;

import com.main.world.circle.model.CircleOptionsModel;
import com.main.world.circle.request2.ResultCallback;

import java.util.Comparator;

import rx.Subscriber;

final class JobAreaCallback<T> implements ResultCallback<T> {

    final Subscriber callback;

    @Override
    public void onFinish(T t) {
        deliver((CircleOptionsModel) t);
    }

    public final void deliver(CircleOptionsModel result) {
        // The sort runs before onNext, so the subscriber sees cities ordered by first letter, then
        // code; a null city list makes the sort throw before anything is emitted.
        java.util.Collections.sort(result.getCities(), (Comparator) JobAreaCityComparator.CITY_ORDER);
        callback.onNext(result);
        callback.onCompleted();
    }

    JobAreaCallback(Subscriber callback) {
        this.callback = callback;
    }
}
