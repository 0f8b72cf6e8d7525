/*
 * Base for work run off the main thread: execute2 wraps the task in a new BackgroundTaskRunner,
 * which calls onBackground in the background and onWorkFinished afterwards.
 */
package com.main.common.component.base;

import android.content.Context;

public abstract class BackgroundTask {

    protected Context context;

    public BackgroundTask(Context context) {
        this.context = context;
    }

    protected abstract void onBackground();

    protected void onWorkFinished() {
    }

    /** Same as {@link #execute2()}. */
    public void start() {
        execute2();
    }

    public void execute2() {
        BackgroundTaskRunner runner = new BackgroundTaskRunner(this);
        runner.execute();
    }

}
