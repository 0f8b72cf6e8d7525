/*
 * Builds an Intent for a target activity class, lets the subclass configure it in configureIntent,
 * and starts it from the stored context; launch and start do the same.
 */
package com.main.common.component.base1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class IntentLauncher {

    private Class targetClass;

    protected Context context;

    public IntentLauncher(Context context) {
        this.context = context;
    }

    public IntentLauncher setTargetClass(Class clazz) {
        this.targetClass = clazz;
        return this;
    }

    public Intent buildIntent() {
        if (context == null) {
            return null;
        }

        Intent intent = new Intent(context, targetClass);
        configureIntent(intent);

        // Starting an activity from a non-Activity context needs a new task, so that flag is set
        // in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public void launch() {
        // A null context makes this a no-op; startActivity failures are printed rather than
        // thrown.
        try {
            Intent intent = buildIntent();
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Same as {@link #launch()}. */
    public void start() {
        launch();
    }

    protected abstract void configureIntent(Intent intent);
}
