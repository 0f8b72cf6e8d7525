/*
 * Butter Knife binder for ValidateSecretKeyActivity. It assigns the grid password view and the
 * validate layout from the inflated view to the activity's fields. unbind nulls both fields and
 * drops the activity reference, so a second call throws.
 */
package com.main.partner.user.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.configration.view.GridPasswordView;
import com.oblefen.androidclient.R;

public class ValidateSecretKeyActivity_ViewBinding implements Unbinder {
    private ValidateSecretKeyActivity activity;

    @UiThread
    public ValidateSecretKeyActivity_ViewBinding(ValidateSecretKeyActivity target, View source) {
        this.activity = target;

        // Each lookup throws if its id is missing or has the wrong type; the quoted text names the
        // field in that message.
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", GridPasswordView.class);
        target.ll_validate_secret = Utils.findRequiredViewAsType(source, R.id.ll_validate_secret, "field 'll_validate_secret'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ValidateSecretKeyActivity target = this.activity;
        // A repeated unbind fails loudly instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.et_password = null;
        target.ll_validate_secret = null;
    }
}
