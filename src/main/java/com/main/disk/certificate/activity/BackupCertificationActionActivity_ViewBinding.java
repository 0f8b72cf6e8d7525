/*
 * Stores the activity's content frame in rootView and clears it on unbind; a second unbind throws
 * because target is already null.
 */
package com.main.disk.certificate.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BackupCertificationActionActivity_ViewBinding implements Unbinder {
  private BackupCertificationActionActivity target;

  @UiThread
  public BackupCertificationActionActivity_ViewBinding(BackupCertificationActionActivity target,
      View source) {
    this.target = target;

    // android.R.id.content is the platform's own content container, so this lookup does not depend
    // on the activity's layout.
    target.rootView = Utils.findRequiredView(source, android.R.id.content, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupCertificationActionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rootView = null;
  }
}
