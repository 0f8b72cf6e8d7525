/*
 * Looks up the backup summary screen's certificate row and three text views for the activity's
 * fields and clears them in unbind. A missing id or wrong view type makes the constructor throw;
 * unbinding twice throws because target is nulled on the first call.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BackupEnterActivity_ViewBinding implements Unbinder {
  private BackupEnterActivity target;

  @UiThread
  public BackupEnterActivity_ViewBinding(BackupEnterActivity target, View source) {
    this.target = target;

    target.layoutCert = Utils.findRequiredViewAsType(source, R.id.layoutCert, "field 'layoutCert'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    // tvUnit is found under the id tv_unit even though its field name uses camel case, so renaming
    // one does not rename the other.
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupEnterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutCert = null;
    target.tvDate = null;
    target.tvNumber = null;
    target.tvUnit = null;
  }
}
