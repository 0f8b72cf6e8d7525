/*
 * Assigns the entry screen's feature layout, backup button and auto checkbox to the activity's
 * fields and nulls them on unbind. Each lookup throws if its id is missing or the view type
 * differs, and a second unbind throws because target was set to null.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BackupCertificationEnterActivity_ViewBinding implements Unbinder {
  private BackupCertificationEnterActivity target;

  @UiThread
  public BackupCertificationEnterActivity_ViewBinding(BackupCertificationEnterActivity target,
      View source) {
    this.target = target;

    target.rlFeatures = Utils.findRequiredViewAsType(source, R.id.rl_features, "field 'rlFeatures'", RelativeLayout.class);
    target.btnBackUp = Utils.findRequiredViewAsType(source, R.id.btn_backup, "field 'btnBackUp'", Button.class);
    target.cbAuto = Utils.findRequiredViewAsType(source, R.id.cb_auto, "field 'cbAuto'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackupCertificationEnterActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping target first marks the binding as used before the fields are cleared.
    this.target = null;

    target.rlFeatures = null;
    target.btnBackUp = null;
    target.cbAuto = null;
  }
}
