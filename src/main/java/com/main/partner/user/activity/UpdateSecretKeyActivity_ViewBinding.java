/*
 * Butter Knife binder for UpdateSecretKeyActivity. The constructor finds the step bar and password
 * input view in the inflated layout and assigns them to the activity's package-visible fields.
 * unbind nulls those fields and drops the activity reference, so a second unbind fails.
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

public class UpdateSecretKeyActivity_ViewBinding implements Unbinder {
    private UpdateSecretKeyActivity activity;

    @UiThread
    public UpdateSecretKeyActivity_ViewBinding(UpdateSecretKeyActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
        target.inputPassWordView = Utils.findRequiredViewAsType(source, R.id.ip_view, "field 'inputPassWordView'", InputPassWordView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateSecretKeyActivity target = this.activity;
        // A cleared binder throws rather than silently doing nothing, which catches double
        // unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.ftvTop = null;
        target.inputPassWordView = null;
    }
}
