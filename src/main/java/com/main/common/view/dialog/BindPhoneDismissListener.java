/*
 * Closes the hosting activity when the bind-phone dialog is dismissed, but only while the
 * factory's shouldFinish flag is still true, meaning the bind button was not pressed.
 */
package com.main.common.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

class BindPhoneDismissListener implements DialogInterface.OnDismissListener {
  BindPhoneDismissListener(ErrorDialogFactory factory, Activity activity) {
    this.factory = factory;
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    if (factory.shouldFinish) {
      activity.finish();
    }
  }

  final ErrorDialogFactory factory;

  final Activity activity;
}
