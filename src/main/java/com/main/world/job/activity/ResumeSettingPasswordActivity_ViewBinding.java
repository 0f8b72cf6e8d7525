/*
 * ButterKnife binding for ResumeSettingPasswordActivity that sets its only bound field,
 * edtPassword, from source and clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.main.world.job.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.DeletableEditText;
import com.oblefen.androidclient.R;

public class ResumeSettingPasswordActivity_ViewBinding implements Unbinder {
    private ResumeSettingPasswordActivity target;

    @UiThread
    public ResumeSettingPasswordActivity_ViewBinding(ResumeSettingPasswordActivity target, View source) {
        this.target = target;

        // Fails with an exception naming edtPassword if edt_password is missing or is not a
        // DeletableEditText.
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", DeletableEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResumeSettingPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtPassword = null;
    }
}
