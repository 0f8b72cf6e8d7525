/*
 * Butter Knife binder for UpdateSecretKeyValidateActivity. It assigns the step bar from the
 * inflated layout to the activity's field, and unbind nulls the field and forgets the activity so
 * a repeated unbind fails.
 */
package com.main.partner.user.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class UpdateSecretKeyValidateActivity_ViewBinding implements Unbinder {
    private UpdateSecretKeyValidateActivity activity;

    @UiThread
    public UpdateSecretKeyValidateActivity_ViewBinding(UpdateSecretKeyValidateActivity target, View source) {
        this.activity = target;

        // Throws if R.id.ftv_top is absent or is not a FlowTipsView.
        target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateSecretKeyValidateActivity target = this.activity;
        // Guards against a second unbind after the reference was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.ftvTop = null;
    }
}
