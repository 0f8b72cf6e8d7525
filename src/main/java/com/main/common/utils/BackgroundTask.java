package com.main.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Work done off the main thread: onPreExecute runs on the caller's thread, doInBackground on a
 * worker thread, onPostExecute with its result on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        onPreExecute();
        EXECUTOR.execute(() -> {
            Result result = doInBackground(params);
            if (!cancelled) {
                MAIN.post(() -> {
                    if (!cancelled) {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }

    /** The result of a running task is then dropped: onPostExecute is not called. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
