/*
 * Click listener that passes its stored phone number and the clicked view's context to
 * DeviceUtils.showPhoneDialog.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.view.View;

import com.main.common.utils.DeviceUtils;

/**
 * 手机号点击响应事件
 */
class PhoneNumberClickListener implements View.OnClickListener {

    private String phoneNumber;

    PhoneNumberClickListener(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        // Takes the context from the clicked view, so none is stored.
        callNumber(phoneNumber, v.getContext());
    }

    private void callNumber(String phoneNumber, Context context) {
        DeviceUtils.showPhoneDialog(phoneNumber, context);
    }
}
