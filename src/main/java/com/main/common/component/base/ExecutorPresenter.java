package com.main.common.component.base;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;

/**
 * 通过线程池调度的 Presenter 基类
 */

public class ExecutorPresenter implements Releasable {

    //共享的线程池调度器
    private static b.a.a.b.h sharedScheduler = b.a.a.h.a_2.a(Executors.newFixedThreadPool(5));
    /**
     * Owns every subscription added through addSubscription, and release disposes of all of them
     * together.
     */
    @NonNull
    private final b.a.a.c.a_2 compositeSubscription = new b.a.a.c.a_2();


    @Override
    public void release() {
        //清除全部的订阅
        compositeSubscription.a();
        // Both calls run on release so nothing added before it keeps running afterwards.
        compositeSubscription.c();
    }

    protected void addSubscription(b.a.a.c.b_2 subscription) {
        // Null subscriptions are ignored, so callers can pass a result without checking it.
        if (subscription != null) {
            compositeSubscription.a(subscription);
        }
    }

    //在IO调度器上订阅,主线程上观察
    private static org.c.a_2 applyIo(b.a.a.b.c_2 ob) {
        return ob.b(b.a.a.h.a_2.b())
                .a(b.a.a.a.b.a_2.a());
    }

    //返回使用IO调度的转换器
    protected <R> b.a.a.b.g<R, R> ioTransformer() {
        return ob -> applyIo(ob);
    }

    //返回使用共享线程池调度的转换器
    protected <R> b.a.a.b.g<R, R> ioTransformerWithPool() {
        // The field is set at class load with 5 threads; this null branch builds a pool of 10 and
        // runs only if something cleared it.
        if (sharedScheduler == null) {
            sharedScheduler = b.a.a.h.a_2.a(Executors.newFixedThreadPool(10));
        }
        return ob -> applyShared(ob);
    }

    private org.c.a_2 applyShared(b.a.a.b.c_2 ob) {
        return ob.b(sharedScheduler)
                .a(observeScheduler());
    }

    protected b.a.a.b.h mainScheduler() {
        return b.a.a.h.a_2.b();
    }

    //返回调度器
    protected b.a.a.b.h getScheduler() {
        // Same lazy fallback as ioTransformerWithPool, shared by every instance of the class.
        if (sharedScheduler == null) {
            sharedScheduler = b.a.a.h.a_2.a(Executors.newFixedThreadPool(10));
        }
        return sharedScheduler;
    }


    //观察者所在的调度器
    protected b.a.a.b.h observeScheduler() {
        return b.a.a.a.b.a_2.a();
    }


}
