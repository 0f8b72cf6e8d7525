/*
 * Passes a single close token string to the launched screen through a chainable setter.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class CloseTokenBuilder extends IntentLauncher {
    // region 私有变量
    private String closeToken;
    // endregion

    public CloseTokenBuilder(Context context) {
        super(context);
    }

    // region 成员公有方法
    public CloseTokenBuilder setCloseToken(String closeToken) {
        // Returns this, so the call can be chained with the launcher's other setters before
        // launch.
        this.closeToken = closeToken;
        return this;
    }
    // endregion

    // region 父类重写

    @Override
    protected void configureIntent(Intent intent) {
        // Stays null if setCloseToken was not called before launching.
        intent.putExtra("close_token", closeToken);
    }
    // endregion

}
