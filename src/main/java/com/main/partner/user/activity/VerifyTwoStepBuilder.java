/*
 * Launches safe-mobile verification for a two-step login and passes a VerifyTwoStepParameters
 * object.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;
import com.main.partner.user.parameters.VerifyTwoStepParameters;

public class VerifyTwoStepBuilder extends SafeMobileVerifyLauncher {
    // region 私有变量
    private VerifyTwoStepParameters verifyTwoStepParameters;
    // endregion

    // region 成员公有方法
    public VerifyTwoStepBuilder setVerifyTwoStepParameters(VerifyTwoStepParameters verifyTwoStepParameters) {
        this.verifyTwoStepParameters = verifyTwoStepParameters;
        return this;
    }
    // endregion

    public VerifyTwoStepBuilder(Context context) {
        super(context);
    }

    // region 父类重写
    @Override
    public void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // Written after the base class's extras under two_step_verify_login_parameters. There is
        // no fallback object, so when the setter was not called the extra is null.
        intent.putExtra("two_step_verify_login_parameters", verifyTwoStepParameters);
    }
    // endregion


}
