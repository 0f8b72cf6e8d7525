/*
 * Launches the safe-mobile verification flow for turning two-step verification on or off. It adds
 * the requested state and whether this device should be trusted.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

public class TwoStepSwitchBuilder extends SafeMobileVerifyLauncher {
    // region 私有变量
    private boolean accountTwoStepOpen;
    private boolean twoStepTrust;
    // endregion

    // region 成员公有方法
    public TwoStepSwitchBuilder setAccountTwoStepOpen(boolean accountTwoStepOpen) {
        this.accountTwoStepOpen = accountTwoStepOpen;
        return this;
    }

    public TwoStepSwitchBuilder setTwoStepTrust(boolean twoStepTrust) {
        this.twoStepTrust = twoStepTrust;
        return this;
    }
    // endregion

    public TwoStepSwitchBuilder(Context context) {
        super(context);
    }

    // region 父类重写
    @Override
    public void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // VerifySwitchTransitionActivity passes the negation of the current state. So true here
        // requests turning two-step on. For example, when two-step is open, false is sent.
        intent.putExtra("account_two_step_open", accountTwoStepOpen);
        intent.putExtra("two_step_is_trust", twoStepTrust);
    }
    // endregion


}
