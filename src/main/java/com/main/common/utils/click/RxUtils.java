/*
 * Wraps RxJava and RxBinding to throttle clicks and long clicks and to build one-shot, countdown
 * and polling timers. Every helper except interval moves its emissions to the Android main thread.
 * The click helpers and scheduleOnce subscribe themselves and print errors, while the other
 * helpers return an Observable for the caller to subscribe to.
 */
package com.main.common.utils.click;

import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <p>描述：RxJava封装的实用工具</p>
 */

public class RxUtils {

    public static void log(String message) {
    }

    // 防快速点击,800毫秒内按钮点击无反应
    public static void onThrottledClick(View v, Action1<Void> action) {
        // A null view is ignored, so no subscription is made.
        if (v == null) return;

        // throttleFirst passes the first click and then drops any further clicks for 800 ms.
        RxView.clicks(v)
            .throttleFirst(800L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(action, Throwable::printStackTrace);
    }

    // 防快速长按,800毫秒内长按无反应
    public static void onThrottledLongClick(View v, Action1<Void> action) {
        if (v == null) return;

        RxView.longClicks(v)
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace);
    }

    // 延迟指定时长执行，执行完后销毁
    public static void scheduleOnce(long duration, TimeUnit unit, Action1<Long> action) {
        // A zero or negative duration skips the action entirely instead of running it at once.
        if (duration <= 0) return;
        Observable.timer(duration, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace);
    }

    // 延迟计时器，一次性
    public static Observable<Long> delayedTimer(long duration, TimeUnit unit) {
        // A zero or negative duration gives an empty Observable, which completes without a tick.
        if (duration <= 0) return Observable.empty();

        return Observable.timer(duration, unit)
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 倒计时，从seconds递减到0
    public static Observable<Integer> countdown(int seconds, long delay, long period, TimeUnit unit) {
        // A negative count becomes 0, so the countdown emits a single 0.
        if (seconds < 0) seconds = 0;

        // interval emits 0, 1, 2 and so on; the mapper turns these into seconds, seconds-1, and so
        // on, and take(seconds + 1) stops after 0. For example, 3 emits 3, 2, 1, 0.
        return
                Observable.interval(delay, period, unit)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new CountdownMapper(seconds))
                        .take(seconds + 1);
    }

    // 轮询计时器
    public static Observable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        // Unlike the other timers, this one stays on the default scheduler of Observable.interval,
        // not the main thread.
        return Observable.interval(initialDelay, period, unit);
    }
}
