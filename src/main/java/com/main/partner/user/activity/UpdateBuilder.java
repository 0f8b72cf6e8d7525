package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.partner.user.base.SafeMobileVerifyLauncher;

/**
 * Adds an is_update flag, false by default, to the SafeMobileVerifyLauncher extras.
 */
public class UpdateBuilder extends SafeMobileVerifyLauncher {
    // region 私有变量
    private boolean isUpdate;
    // endregion


    public UpdateBuilder(Context context) {
        super(context);
    }

    public UpdateBuilder setUpdate(boolean update) {
        isUpdate = update;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        super.configureIntent(intent);
        intent.putExtra("is_update", isUpdate);
    }
}
