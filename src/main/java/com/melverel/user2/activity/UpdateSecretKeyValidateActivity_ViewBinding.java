/*
 * Binds the activity's ftvTop field to the view with id ftv_top inside source, failing if that
 * view is missing or of another type. unbind clears the field and the held target.
 */
package com.melverel.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.user.view.FlowTipsView;

public class UpdateSecretKeyValidateActivity_ViewBinding<T extends UpdateSecretKeyValidateActivity> implements Unbinder {

    protected T target;

    public UpdateSecretKeyValidateActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ftvTop = null;

        this.target = null;
    }
}
