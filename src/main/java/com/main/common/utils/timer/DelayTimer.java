package com.main.common.utils.timer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Runs an action once on the main thread after a delay.
 */
public class DelayTimer {

    public static Subscription delay(long delay, TimeUnit unit, Action1<Long> action) {
        return Observable.timer(delay, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace);
    }
}
