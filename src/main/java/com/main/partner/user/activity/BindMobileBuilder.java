/*
 * Launches the safe-mobile verification flow with a BindMobileParameters object for binding a
 * mobile number.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;
import com.main.partner.user.parameters.BindMobileParameters;

public class BindMobileBuilder extends SafeMobileVerifyLauncher {
    // region 私有变量
    private BindMobileParameters bindMobileParameters;
    // endregion

    // region 成员公有方法
    public BindMobileBuilder setBindMobileParameters(BindMobileParameters bindMobileParameters) {
        this.bindMobileParameters = bindMobileParameters;
        return this;
    }
    // endregion

    public BindMobileBuilder(Context context) {
        super(context);
    }

    // region 父类重写
    @Override
    public void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // Falls back to a fresh BindMobileParameters when none was set. Because this runs after
        // the base extras, the receiver always gets a non-null object under this key.
        intent.putExtra("bind_mobile_parameters", bindMobileParameters != null ? bindMobileParameters : new BindMobileParameters());
    }
    // endregion


}
