/*
 * Dialog button listener that starts the bind-mobile flow from the capture activity, through
 * BindMobileNextBuilder with BindMobileTransitionActivity as the target.
 */
package com.main.partner.user.activity;

import android.content.DialogInterface;

class SpaceCapacityBindMobileClick implements DialogInterface.OnClickListener {

    final CaptureLoginActivity activity;

    SpaceCapacityBindMobileClick(CaptureLoginActivity captureLoginActivity) {
        activity = captureLoginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new BindMobileNextBuilder(activity)).setTargetClass(com.main.partner.user.activity.BindMobileTransitionActivity.class).launch();
    }
}
