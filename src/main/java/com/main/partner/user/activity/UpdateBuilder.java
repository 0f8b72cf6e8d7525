/*
 * Launches safe-mobile verification with two flags: whether this is an update, and whether the
 * user forgot the password.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

public class UpdateBuilder extends SafeMobileVerifyLauncher {
    // region 私有变量
    private boolean isUpdate;
    private boolean forgetPassword;
    // endregion


    public UpdateBuilder(Context context) {
        super(context);
    }

    /**
     * Stores into isUpdate, which is sent under the is_update key.
     */
    public UpdateBuilder setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    /** The user forgot the password and sets a new one after the check. */
    public UpdateBuilder setForgetPassword(boolean forgetPassword) {
        this.forgetPassword = forgetPassword;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // Both flags are written after the base class's extras, and they default to false when
        // their setters are not called.
        intent.putExtra("is_update", isUpdate);
        intent.putExtra("is_forget_password", forgetPassword);
    }
}
