/*
 * Click handler that PhoneNumberText attaches to each phone-number span; on click it passes the
 * stored number and the clicked view's context to DeviceUtils.showPhoneDialog.
 */
package com.main.world.dynamic.view;

import android.content.Context;
import android.view.View;

import com.main.common.utils.DeviceUtils;

class PhoneClickListener implements View.OnClickListener {
    private String phoneNumber;

    PhoneClickListener(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        dial(phoneNumber, v.getContext());
    }

    private void dial(String phoneNumber, Context context) {
        DeviceUtils.showPhoneDialog(phoneNumber, context);
    }
}
