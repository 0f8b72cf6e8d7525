/*
 * Groups RxJava 3 disposables so that one release() call ends them all, and supplies
 * FlowableTransformers for scheduling. ioTransformer subscribes on the IO scheduler and always
 * observes on the Android main thread. ioTransformerWithPool subscribes on a fixed pool of five
 * threads that sits in a static field, so every instance shares it. Its results arrive on
 * observeScheduler(), which subclasses may override.
 */
package com.main.common.component.base;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 通过线程池调度的 Presenter 基类
 */

public class ExecutorPresenter implements Releasable {

    //共享的线程池调度器
    private static Scheduler sharedScheduler = Schedulers.from(Executors.newFixedThreadPool(5));
    @NonNull
    private final CompositeDisposable compositeSubscription = new CompositeDisposable();


    @Override
    public void release() {
        //清除全部的订阅
        compositeSubscription.dispose();
        // Once disposed, the composite disposes anything added later at once, so a released
        // presenter cannot track new work.
        compositeSubscription.clear();
    }

    protected void addSubscription(Disposable subscription) {
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    //在IO调度器上订阅,主线程上观察
    private static <R> Publisher<R> applyIo(Flowable<R> ob) {
        return ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //返回使用IO调度的转换器
    protected <R> FlowableTransformer<R, R> ioTransformer() {
        return ob -> applyIo(ob);
    }

    //返回使用共享线程池调度的转换器
    protected <R> FlowableTransformer<R, R> ioTransformerWithPool() {
        if (sharedScheduler == null) {
            sharedScheduler = Schedulers.from(Executors.newFixedThreadPool(10));
        }
        return ob -> applyShared(ob);
    }

    /**
     * The subscribe-side work runs on the shared pool, so busy instances compete for its threads.
     */
    private <R> Publisher<R> applyShared(Flowable<R> ob) {
        return ob.subscribeOn(sharedScheduler)
                .observeOn(observeScheduler());
    }

    protected Scheduler mainScheduler() {
        return Schedulers.io();
    }

    //返回调度器
    protected Scheduler getScheduler() {
        if (sharedScheduler == null) {
            sharedScheduler = Schedulers.from(Executors.newFixedThreadPool(10));
        }
        return sharedScheduler;
    }


    //观察者所在的调度器
    protected Scheduler observeScheduler() {
        // Override this to deliver results from the shared pool on another thread; ioTransformer
        // does not consult it.
        return AndroidSchedulers.mainThread();
    }


}
