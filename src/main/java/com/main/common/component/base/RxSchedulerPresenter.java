/*
 * Collects RxJava 1 subscriptions so that release can cancel them together, and offers
 * transformers that move subscription onto a worker scheduler and observation onto the Android
 * main thread. ioTransformer always uses the IO scheduler. ioTransformerWithScheduler goes through
 * computationScheduler() and mainScheduler(), which subclasses can override.
 */
package com.main.common.component.base;

import androidx.annotation.NonNull;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * RXJava 调度Presenter
 */

public class RxSchedulerPresenter implements Releasable {

    @NonNull
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void release() {
        // After unsubscribe, the composite unsubscribes any subscription added later at once, so
        // release ends the presenter's use.
        compositeSubscription.unsubscribe();
        compositeSubscription.clear();
    }

    //添加订阅
    protected void addSubscription(Subscription subscription) {
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    private static Observable applyIo(Observable observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //IO线程订阅,主线程观察
    protected <OT> Observable.Transformer<OT, OT> ioTransformer() {
        return obs -> applyIo(obs);
    }


    private Observable applyComputation(Observable observable) {
        return observable.subscribeOn(computationScheduler())
                .observeOn(mainScheduler());
    }

    //计算线程订阅,主线程观察
    protected <OT> Observable.Transformer<OT, OT> ioTransformerWithScheduler() {
        return obs -> applyComputation(obs);
    }

    protected Scheduler ioScheduler() {
        return Schedulers.io();
    }

    protected Scheduler computationScheduler() {
        return Schedulers.computation();
    }

    protected Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }


}
