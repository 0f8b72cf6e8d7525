package com.main.partner.vip.vip.view;

import android.app.Activity;
import android.content.Context;

/**
 * The screen an automatic renewal runs for: the renewal's requests are made in its context, and
 * their answers are dropped once it is finishing.
 */
public class RenewView {

    private final Activity activity;

    public RenewView(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return activity;
    }

    public boolean isActive() {
        return !activity.isFinishing();
    }
}
