/*
 * Retry policy for RxJava 1 retryWhen. When the unwrapped cause of an error carries one of two
 * codes, it retries after a one-second delay and reports the retry number to an optional listener.
 * Any other error ends the stream at once.
 */
package com.main.partner.user.login;

import androidx.core.util.Pair;

import com.main.partner.user.model.HasCode;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 私钥失效重试
 */

public class KeyExpiredRetry implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private int maxRetries;

    private Action1<Integer> listener;

    public KeyExpiredRetry(int maxRetries, Action1<Integer> listener) {
        this.maxRetries = maxRetries;
        this.listener = listener;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        // Each retryable error is paired with the next number from 1 to maxRetries, and
        // backoffRetry retries only below maxRetries. With maxRetries 3 there are at most two
        // retries (listener gets 1, then 2), and the third error is rethrown.
        return observable.flatMap(error -> shouldRetry(error))
                .zipWith(Observable.range(1, maxRetries), (Func2<Throwable, Integer, Pair>) Pair::new)
                .flatMap(pair -> backoffRetry((Pair) pair));
    }

    // 可重试时把错误作为数据发出，否则直接抛出错误
    private static Observable shouldRetry(Throwable error) {
        Object object = LoginBaseController.unwrap(error);
        boolean retry = false;
        if (object instanceof HasCode) {
            int code = ((HasCode) object).getCode();
            if (code == -100 || code == 40101042) {
                retry = true;
            }
        }
        com.common.log.Logger.b("私钥失效进行重试，retry = " + retry + "，object = " + object);
        if (retry) {
            // Emitting the error as an item lets zipWith count it, while Observable.error ends the
            // retry chain with this error.
            return Observable.just((Object) error);
        } else {
            return Observable.error(error);
        }
    }

    private Observable backoffRetry(Pair pair) {
        int index = (Integer) pair.second;
        if (index < maxRetries) {
            if (listener != null) {
                listener.call((Integer) pair.second);
            }
            return Observable.timer(1000L, TimeUnit.MILLISECONDS);
        }
        return Observable.error((Throwable) pair.first);
    }
}
