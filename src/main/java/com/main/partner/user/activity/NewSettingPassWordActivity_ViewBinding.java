/*
 * Binds NewSettingPassWordActivity's tip bar and password input from the given view tree and nulls
 * them again on unbind.
 */
package com.main.partner.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.FlowTipsView;
import com.main.partner.user.view.InputPassWordView;
import com.oblefen.androidclient.R;

public class NewSettingPassWordActivity_ViewBinding implements Unbinder {
    private NewSettingPassWordActivity target;

    /**
     * Both lookups are required, so a layout that lacks either id or holds the wrong view type
     * makes ButterKnife throw.
     */
    @UiThread
    public NewSettingPassWordActivity_ViewBinding(final NewSettingPassWordActivity target, View source) {
        this.target = target;

        target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
        target.ipView = Utils.findRequiredViewAsType(source, R.id.ip_view, "field 'ipView'", InputPassWordView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NewSettingPassWordActivity target = this.target;
        // Rejects a second unbind, since the first one nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ftvTop = null;
        target.ipView = null;
    }
}
