package com.main.partner.user.activity;

import android.content.DialogInterface;

class CaptureLoginActivity$4 implements DialogInterface.OnClickListener {

    final CaptureLoginActivity activity;

    CaptureLoginActivity$4(CaptureLoginActivity captureLoginActivity) {
        activity = captureLoginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new BindMobileNextBuilder(activity)).setTargetClass(com.main.partner.user.activity.BindMobileTransitionActivity.class).launch();
    }
}
