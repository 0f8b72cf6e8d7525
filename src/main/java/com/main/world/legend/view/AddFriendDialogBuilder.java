/*
 * Collects the settings for an AppLaunchDialog through chained setters, each storing one value and
 * returning the same builder. build passes the builder itself to the dialog, which reads these
 * package-private fields directly. Any field left unset stays 0 or null.
 */
package com.main.world.legend.view;

import android.content.Context;

import com.main.common.component.base1.ContextHolder;

public class AddFriendDialogBuilder extends ContextHolder<AppLaunchDialog> {
    int logoRes;
    String serialNumber;
    int backgroundRes;
    /**
     * Unlike the logo and background resources, the dialog applies these two with no zero check,
     * so both need real string ids.
     */
    int titleRes, subTitleRes;
    int buttonBgRes;
    /**
     * The dialog's confirm button reads this at click time: 1 and 2 each launch a specific
     * installed app, and any other value only closes the dialog.
     */
    int appType;

    public AddFriendDialogBuilder(Context context) {
        super(context);
    }

    public AddFriendDialogBuilder setLogoRes(int res) {
        logoRes = res;
        return this;
    }

    public AddFriendDialogBuilder setSerialNumber(String val) {
        serialNumber = val;
        return this;
    }

    public AddFriendDialogBuilder setBackgroundRes(int res) {
        backgroundRes = res;
        return this;
    }

    public AddFriendDialogBuilder setTitleRes(int res) {
        titleRes = res;
        return this;
    }

    public AddFriendDialogBuilder setSubTitleRes(int res) {
        subTitleRes = res;
        return this;
    }

    public AddFriendDialogBuilder setButtonBgRes(int res) {
        buttonBgRes = res;
        return this;
    }

    public AddFriendDialogBuilder setAppType(int res) {
        appType = res;
        return this;
    }

    public AppLaunchDialog build() {
        return new AppLaunchDialog(context, this);
    }
}
