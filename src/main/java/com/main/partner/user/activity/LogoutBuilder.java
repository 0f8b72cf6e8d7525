/*
 * Builds the Intent for the screen shown after logout. It carries a country code, a message, and
 * whether the user started the logout, and can optionally start that screen in a new task.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

public class LogoutBuilder extends IntentLauncher {
    // region 私有变量
    private boolean newTask;
    private CountryCodes.CountryCode countryCode;
    private String logoutMsg;
    private boolean logoutFromUser;
    // endregion

    public LogoutBuilder setLogoutFromUser(boolean logoutFromUser) {
        this.logoutFromUser = logoutFromUser;
        return this;
    }

    public LogoutBuilder setNewTask(boolean newTask) {
        this.newTask = newTask;
        return this;
    }

    public LogoutBuilder setLogoutMsg(String logoutMsg) {
        this.logoutMsg = logoutMsg;
        return this;
    }

    public LogoutBuilder setCountryCode(CountryCodes.CountryCode countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public LogoutBuilder(Context context) {
        super(context);
    }

    // region 父类重写
    @Override
    protected void configureIntent(Intent intent) {
        // setFlags replaces any flags already on the Intent. When newTask is false, the flags are
        // left untouched. Android needs NEW_TASK when the starting context is not an Activity.
        if (newTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_country_code_entity", countryCode);
        intent.putExtra("logoutMsg", logoutMsg);
        // The message and flag keys are camelCase, unlike the snake_case keys used elsewhere in
        // this package, so the receiver must read exactly these names.
        intent.putExtra("logoutFromUser", logoutFromUser);
    }
    // endregion

}
