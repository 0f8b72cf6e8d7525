/*
 * A Butter Knife binder for BrowserAuthActivity. The constructor finds three required views,
 * assigns them into the activity's fields and wires the cancel and login buttons to loginCancel
 * and loginConfirm through debouncing listeners. unbind clears all of that again.
 */
package com.melverel.browserauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BrowserAuthActivity_ViewBinding<T extends BrowserAuthActivity> implements Unbinder {
    /**
     * Set to null by unbind, so this field marks whether the bindings are still active.
     */
    protected T target;

    /**
     * The button views are kept so that unbind can detach their click listeners.
     */
    private android.view.View cancelView;
    private android.view.View loginView;

    public BrowserAuthActivity_ViewBinding(final T target, android.view.View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has the wrong type; the quoted
        // text names the field in that error.
        target.loginLogoUser = Utils.findRequiredViewAsType(source, R.id.login_logo_user, "field 'loginLogoUser'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.loginTipTv = Utils.findRequiredViewAsType(source, R.id.tv_login_tip_text, "field 'loginTipTv'", TextView.class);
        cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'loginCancel'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.loginCancel();
            }
        });
        loginView = Utils.findRequiredView(source, R.id.btn_login, "method 'loginConfirm'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.loginConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loginLogoUser = null;
        target.tvDeviceName = null;
        target.loginTipTv = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        loginView.setOnClickListener(null);
        loginView = null;

        this.target = null;
    }
}
