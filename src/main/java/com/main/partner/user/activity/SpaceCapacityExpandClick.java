/*
 * Dialog button listener that opens the VIP payment screen from the capture activity; the space
 * capacity dialog uses it for its positive button.
 */
package com.main.partner.user.activity;

import android.content.DialogInterface;

import com.main.partner.vip.vip.activity.VipPayActivity;

class SpaceCapacityExpandClick implements DialogInterface.OnClickListener {

    final CaptureLoginActivity activity;
    SpaceCapacityExpandClick(CaptureLoginActivity captureLoginActivity) {
        activity = captureLoginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VipPayActivity.launch(activity);
    }
}
