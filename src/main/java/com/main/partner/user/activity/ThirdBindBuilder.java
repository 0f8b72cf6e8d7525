/*
 * Launches the safe-mobile verification flow with parameters for a third-party account binding.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;
import com.main.partner.user.parameters.ThirdBindParameters;

public class ThirdBindBuilder extends SafeMobileVerifyLauncher {
    // region 私有变量
    private ThirdBindParameters thirdBindParameters;
    // endregion

    // region 成员公有方法
    public ThirdBindBuilder setThirdBindParameters(ThirdBindParameters thirdBindParameters) {
        this.thirdBindParameters = thirdBindParameters;
        return this;
    }
    // endregion

    public ThirdBindBuilder(Context context) {
        super(context);
    }

    // region 父类重写
    @Override
    public void configureIntent(Intent intent) {
        super.configureIntent(intent);
        // Sent under the bind_we_chat key after the base extras. Unlike BindMobileBuilder, there
        // is no fallback object, so an unset value goes out as null.
        intent.putExtra("bind_we_chat", thirdBindParameters);
    }
    // endregion


}
