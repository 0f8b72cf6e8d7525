package com.main.world.legend.mvp.presenter;

import android.text.TextUtils;

import com.main.world.legend.api.LegendApi;
import com.main.world.legend.event.ModelPostEvent;
import com.main.world.legend.home.view.HomeTopicView;
import com.main.world.legend.model.HomeUnreadModel;
import com.main.world.legend.util.LegendUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server, once a minute while active, how many home topics are newer than the view's
 * first tid, and posts the answer as a {@link ModelPostEvent} and as the legend state.
 */
public class LegendHomePresenter {

    private static final long POLL_SECONDS = 60;

    private final HomeTopicView view;
    private final LegendApi api;
    private volatile boolean active = true;

    public LegendHomePresenter(HomeTopicView view) {
        this.view = view;
        this.api = new LegendApi(view.getActivityContext());
    }

    /** Starts polling; unsubscribe the answer to stop it. A view with no first tid is not asked. */
    public Subscription subscribe() {
        return Observable.interval(0, POLL_SECONDS, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .filter(tick -> active && !TextUtils.isEmpty(view.getFirstTid()))
                .concatMap(tick -> api.loadTopicState(view.getFirstTid())
                        .subscribeOn(Schedulers.io())
                        .onErrorResumeNext(Observable.empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnread, Throwable::printStackTrace);
    }

    /** While inactive the polls are skipped. */
    public void setActive(boolean active) {
        this.active = active;
    }

    private void onUnread(HomeUnreadModel model) {
        ModelPostEvent.post(model);
        LegendUtils.setState(view.getActivityContext(), model.getCount());
    }
}
