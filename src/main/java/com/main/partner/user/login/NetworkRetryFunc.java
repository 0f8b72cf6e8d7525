/*
 * Retry policy for RxJava 1 retryWhen that sorts each error by the network status on its unwrapped
 * cause. Statuses 0 and 502 move to the next entry in prefixes and tell the listener. Status 200,
 * and causes without a status, end the stream. Any other status retries up to maxRetries times,
 * and every retry waits one second.
 */
package com.main.partner.user.login;

import com.main.partner.user.model.HasNetworkStatus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 网络重试
 *
 */
public class NetworkRetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
    /**
     * Index 0 is never passed to the listener, because prefixIndex is increased before it is used.
     */
    public static final String[] prefixes = {"", "fs", "dg", "bj", "sh"};

    /**
     * 重试计数
     */
    private int retryCount;

    /**
     * 前缀索引
     */
    private int prefixIndex;

    /**
     * 最大重试次数
     */
    private int maxRetries;

    /**
     * 重试监听器
     */
    private Action1<String> onRetryListener;

    public NetworkRetryFunc(int maxRetries, Action1<String> listener) {
        this.maxRetries = maxRetries;
        this.onRetryListener = listener;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> observable) {
        // Both counters live in the instance, so a reused instance continues from its earlier
        // counts.
        return observable.flatMap(error -> {
            Object object = LoginBaseController.unwrap(error);
            boolean retry = false;
            if (object instanceof HasNetworkStatus) {
                HasNetworkStatus status = (HasNetworkStatus) object;
                int statusCode = status.getNetworkStatusCode();
                // 0或502：网络异常
                if (statusCode == 0 || statusCode == 502) {
                    retry = true;
                }
                if (statusCode == 200) {
                    return Observable.error(error);
                }
                com.common.log.Logger.b("Passport重试，statusCode = " + statusCode + "，object = " + object);
            } else {
                return Observable.error(error);
            }
            if (retry) {
                // The first network failure gives prefixes[1], and a fifth would reach index 5,
                // past the end, so at most four prefix retries happen.
                prefixIndex++;
                if (prefixIndex >= prefixes.length) {
                    return Observable.error(error);
                }
                if (onRetryListener != null) {
                    onRetryListener.call(prefixes[prefixIndex]);
                }
                return Observable.timer(1000L, TimeUnit.MILLISECONDS);
            } else {
                // This counter is separate from prefixIndex, so the two kinds of retry have their
                // own limits.
                if (retryCount >= maxRetries) {
                    return Observable.error(error);
                }
                retryCount++;
                return Observable.timer(1000L, TimeUnit.MILLISECONDS);
            }
        });
    }
}
