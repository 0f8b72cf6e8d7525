/*
 * Builds the Intent for the next step of mobile binding, passing the binding parameters and one
 * boolean flag.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.main.partner.user.parameters.BindMobileParameters;

public class BindMobileNextBuilder extends IntentLauncher {
    // region 私有变量
    private BindMobileParameters bindMobileParameters;
    /**
     * Stays false unless setNextLegend(true) is called before launch.
     */
    private boolean nextLegend;
    // endregion

    public BindMobileNextBuilder(Context context) {
        super(context);
    }

    // region 成员公有方法
    public BindMobileNextBuilder setBindMobileParameters(BindMobileParameters bindMobileParameters) {
        this.bindMobileParameters = bindMobileParameters;
        return this;
    }

    public BindMobileNextBuilder setNextLegend(boolean nextLegend) {
        this.nextLegend = nextLegend;
        return this;
    }
    // endregion

    @Override
    public void configureIntent(Intent intent) {
        // A null parameter object is replaced by a new, empty BindMobileParameters, so the
        // receiver never reads null under this key. The flag follows under its own key with its
        // current value.
        intent.putExtra("bind_mobile_parameters", bindMobileParameters != null ? bindMobileParameters : new BindMobileParameters());
        intent.putExtra("bind_mobile_next_legend", nextLegend);
    }
}
