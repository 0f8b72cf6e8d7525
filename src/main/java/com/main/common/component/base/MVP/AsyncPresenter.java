/*
 * Runs a subclass's fetchData and hands any non-null result to an OnResultListener on the main
 * thread. When onBackground runs, it calls fetchData and passes the value to deliverResult. That
 * drops the value when no callback is set or the data is null. Otherwise it calls the listener
 * directly if already on the main thread, or posts to a Handler on the main Looper. setCallback
 * must be called before onBackground runs, or the result is discarded.
 */
package com.main.common.component.base.MVP;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.main.common.component.base.BackgroundTask;

/**
 * 此类继承于{@link BackgroundTask}，在onBackground中取得数据，
 * 并在主线程中将非空结果回传给监听者
 *
 * @param <T>
 * 传入的自定义泛型变量
 */
public abstract class AsyncPresenter<T> extends BackgroundTask {

    protected OnResultListener<T> callback;

    public AsyncPresenter(Context context) {
        super(context);
    }

    public void setCallback(OnResultListener<T> callback) {
        this.callback = callback;
    }

    @Override
    protected void onBackground() {
        /**
         * 在异步线程中完成数据的返回
         */
        T fetchedData = fetchData();

        deliverResult(fetchedData);
    }

    /**
     * 将在异步线程（onBackground方法运行线程）中取得的数据进行回传
     *
     * @param fetchedData
     */
    protected void deliverResult(T fetchedData) {
        if (callback == null || fetchedData == null) {
            return;
        }

        /**
         * 判断当前线程是否为主线程
         */
        if (isMainThread()) {
            callback.onFinish(fetchedData);
        } else {
            /**
             * 通过主线程的Looper回传数据
             */
            new Handler(Looper.getMainLooper()).post(() -> finishPosted(fetchedData));
        }
    }

    /**
     * 在主线程中返回数据
     *
     * @param fetchedData
     */
    private void finishPosted(T fetchedData) {
        callback.onFinish(fetchedData);
    }

    /**
     * 用于判断当前线程是否为主线程
     */
    public static boolean isMainThread() {
        // Compares Looper identity; a thread with no Looper gets null here and so counts as not
        // main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 由子类实现，在onBackground中取得数据
     *
     * @return
     * 取得的结果，为null时不回传
     */
    protected abstract T fetchData();

}
