/*
 * Turns ApiRequest's success and failure callbacks into a typed result through two subclass hooks
 * and delivers it to an OnFinishListener. onSuccess and onFailure are final, so subclasses only
 * supply the mapping. deliverResult does nothing without a callback and otherwise calls
 * deliverResultDelayed with zero delay. With zero delay the listener is called inline on the main
 * thread, or posted to the main Looper from any other thread.
 */
package com.main.common.component.base.MVP;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.component.base.ApiRequest;
import com.melverel.net.model.RequestParams;

/**
 * 将请求回调中的状态码和信息转换为结果，并通过主线程的Looper
 * 回传给监听者；若调用线程已是主线程且无延时，则直接回传。
 *
 * @param <T>
 * 用于指定模板化的类型
 */
public abstract class AsyncResultPresenter<T> extends ApiRequest {
    protected OnFinishListener<T> callback2;

    public AsyncResultPresenter(Context context) {
        this(new RequestParams(), context);
    }

    public AsyncResultPresenter(RequestParams requestParams, Context context) {
        super(requestParams, context);
    }

    public void setCallback(OnFinishListener<T> callback2) {
        this.callback2 = callback2;
    }

    @Override
    public final void onSuccess(int state, String reason) {
        // Success results are built by errorMessage and failures by parseFailure; ResponseParser
        // keeps the same pairing.
        T result = errorMessage(state, reason);
        deliverResult(result);
    }

    @Override
    public final void onFailure(int state, String reason) {
        T result = parseFailure(state, reason);
        deliverResult(result);
    }

    /**
     * 向主线程中返回数据的解析结果
     */
    public void deliverResult(final T result) {
        if (callback2 == null) {
            return;
        }

        deliverResultDelayed(result, 0L);
    }

    /**
     * A positive delay always goes through postDelayed whatever the calling thread; only zero
     * delay from the main thread runs inline. Posted actions read callback2 when they run, not
     * when they are posted.
     */
    protected void deliverResultDelayed(final T result, long delayMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (prepareRequest()) {
            if (delayMs > 0) {
                handler.postDelayed(() -> finishOnMainDelayed(result), delayMs);
            } else {
                //判断当前线程是否为主线程，若为真则直接返回值否则通过主
                //线程的Looper进行返回解析数据
                callback2.onFinish(result);
            }
        } else {
            if (delayMs > 0) {
                handler.postDelayed(() -> finishDelayed(result), delayMs);
            } else {
                handler.post(() -> finishPosted(result));
            }
        }
    }

    private void finishOnMainDelayed(T result) {
        callback2.onFinish(result);
    }

    private void finishDelayed(T result) {
        callback2.onFinish(result);
    }

    private void finishPosted(T result) {
        callback2.onFinish(result);
    }

    /**
     * 判断当前线程是否为主线程
     */
    public static boolean prepareRequest() {
        // Returns true only when the calling thread's Looper is the main Looper;
        // deliverResultDelayed uses it to choose inline or posted delivery.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 由子类根据onSuccess的状态码和信息生成结果
     */
    protected abstract T errorMessage(int state, String reason);

    /**
     * 由子类根据onFailure的状态码和信息生成结果
     */
    protected abstract T parseFailure(int state, String reason);

}
