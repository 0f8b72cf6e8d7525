/*
 * An AsyncTask that refers to its owner only through a WeakReference; getRef returns null once the
 * owner has been garbage-collected, so callers must check.
 */
package com.main.common.component.base;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * 异步任务中持有弱引用的类
 */

public abstract class WeakAsyncTask<T, Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private WeakReference<T> weakRef;

    public WeakAsyncTask(T t) {
        weakRef = new WeakReference<>(t);
    }


    protected T getRef() {
        return weakRef.get();
    }
}
