package com.main.world.legend.mvp.repository;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.LegendCountModel;
import com.main.world.legend.request.LegendCountRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches the home feed's unread counts from the server.
 */
public class LegendCountRepository {

    private Context context;

    public LegendCountRepository(Context context) {
        this.context = context;
    }

    public Observable<LegendCountModel> loadCounts() {
        return Observable.create(subscriber -> requestCounts(subscriber));
    }

    private void requestCounts(Subscriber<? super LegendCountModel> subscriber) {
        LegendCountRequest request = new LegendCountRequest(context);
        request.handleResponse(result -> deliverCounts(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverCounts(Subscriber<? super LegendCountModel> subscriber, LegendCountModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }
}
