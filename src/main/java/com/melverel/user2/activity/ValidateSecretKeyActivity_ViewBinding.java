/*
 * Binds the activity's et_password field to the GridPasswordView with id et_password, failing if
 * that view is missing or of another type. unbind clears the field and the held target.
 */
package com.melverel.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.configration.view.GridPasswordView;

public class ValidateSecretKeyActivity_ViewBinding<T extends ValidateSecretKeyActivity> implements Unbinder {

    protected T target;

    public ValidateSecretKeyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", GridPasswordView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.et_password = null;

        this.target = null;
    }
}
