/*
 * Handles the positive button of the bind-phone error dialog. It clears the factory's shouldFinish
 * flag so the shared dismiss listener keeps the activity open, then opens the bind-mobile flow.
 */
package com.main.common.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;

class BindPhoneClickListener implements DialogInterface.OnClickListener {
  BindPhoneClickListener(ErrorDialogFactory factory, Activity activity) {
    this.factory = factory;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Must be cleared before the dialog dismisses, because BindPhoneDismissListener reads this
    // same field on dismiss.
    factory.shouldFinish = false;
    // 跳转到绑定手机号的界面
    new BindMobileNextBuilder(activity)
            .setTargetClass(BindMobileTransitionActivity.class)
            .launch();
  }

  final ErrorDialogFactory factory;

  final Activity activity;
}
