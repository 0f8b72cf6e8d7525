package com.main.world.legend.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.world.legend.model.LegendSettingModel;
import com.main.world.legend.request.LegendSettingsRequest;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the home feed's settings.
 */
public class LegendSettingsApi {

    private Context context;

    public LegendSettingsApi(Context context) {
        this.context = context;
    }

    /**
     * Emits the settings once the reply is parsed, then completes.
     */
    public Observable<LegendSettingModel> loadSettings() {
        return Observable.create(subscriber -> requestSettings(subscriber));
    }

    private void requestSettings(Subscriber<? super LegendSettingModel> subscriber) {
        LegendSettingsRequest request = new LegendSettingsRequest(context);
        request.handleResponse(result -> deliverSettings(subscriber, result));
        request.request(HttpMethod.Get);
    }

    private static void deliverSettings(Subscriber<? super LegendSettingModel> subscriber, LegendSettingModel result) {
        if (result != null) {
            subscriber.onNext(result);
        }

        subscriber.onCompleted();
    }
}
