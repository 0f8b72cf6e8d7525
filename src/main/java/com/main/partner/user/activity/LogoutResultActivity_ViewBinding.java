/*
 * Connects LogoutResultActivity's regret button to clickRegret through a debouncing listener and
 * removes that listener on unbind; a second unbind throws.
 */
package com.main.partner.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LogoutResultActivity_ViewBinding implements Unbinder {
    private LogoutResultActivity target;

    @UiThread
    public LogoutResultActivity_ViewBinding(final LogoutResultActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.btn_regret, "method 'clickRegret'");
        regretView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRegret();
            }
        });
    }

    private View regretView;

    @CallSuper
    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first marks the binding released, so a repeat call fails at the check
        // above; the listener holding the activity is then removed.
        target = null;

        regretView.setOnClickListener(null);
        regretView = null;
    }
}
