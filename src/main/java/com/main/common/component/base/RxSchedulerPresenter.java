package com.main.common.component.base;

import androidx.annotation.NonNull;

import rx.i_2;
import rx.schedulers.Schedulers;

/**
 * RXJava 调度Presenter
 */

public class RxSchedulerPresenter implements Releasable {

    @NonNull
    private final rx.i.b_2 compositeSubscription = new rx.i.b_2();

    @Override
    public void release() {
        // Unsubscribes everything added so far, then clears the container for reuse.
        compositeSubscription.d_();
        compositeSubscription.c();
    }

    //添加订阅
    protected void addSubscription(rx.l subscription) {
        if (subscription != null) {
            compositeSubscription.a(subscription);
        }
    }

    private static rx.c_2 applyIo(rx.c_2 observable) {
        return observable.b(Schedulers.io())
                .a(rx.a.b.a_2.a());
    }

    //IO线程订阅,主线程观察
    protected <OT> rx.f_2<OT, OT> ioTransformer() {
        // Subscribes on the IO pool and observes on the main-thread scheduler.
        return obs -> applyIo(obs);
    }


    private rx.c_2 applyComputation(rx.c_2 observable) {
        // Despite the name it subscribes on the computation pool, which suits CPU work rather than
        // blocking IO.
        return observable.b(computationScheduler())
                .a(mainScheduler());
    }

    //计算线程订阅,主线程观察
    protected <OT> rx.f_2<OT, OT> ioTransformerWithScheduler() {
        return obs -> applyComputation(obs);
    }

    protected i_2 ioScheduler() {
        return Schedulers.io();
    }

    protected i_2 computationScheduler() {
        return Schedulers.computation();
    }

    protected i_2 mainScheduler() {
        return rx.a.b.a_2.a();
    }


}
