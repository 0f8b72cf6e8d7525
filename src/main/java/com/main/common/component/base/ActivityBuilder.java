package com.main.common.component.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity of the target class with the extras the subclass puts in.
 */
public abstract class ActivityBuilder {

    protected final Context context;
    private Class<?> target;

    public ActivityBuilder(Context context) {
        this.context = context;
    }

    public ActivityBuilder setTarget(Class<?> target) {
        this.target = target;
        return this;
    }

    protected abstract void putExtras(Intent intent);

    public void start() {
        Intent intent = new Intent(context, target);
        putExtras(intent);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
