/*
 * Opens an email to the stored address through AppUtils.sendEmail, with the application instance
 * as context.
 */
package com.main.world.dynamic.model;

import android.view.View;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.DiskApplication;

class EmailClickListener implements View.OnClickListener {

    private String email;

    public EmailClickListener(String email) {
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendEmail(DiskApplication.getInstance(), email, "", "");
    }
}
