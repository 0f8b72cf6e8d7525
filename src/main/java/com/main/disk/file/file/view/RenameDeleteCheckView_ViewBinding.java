/*
 * Binds the eight check boxes of a RenameDeleteCheckView to its mCheck1 to mCheck8 fields by
 * looking each one up by id in the given source view. unbind later nulls them all. The two calls
 * must run in that order, and each only once.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RenameDeleteCheckView_ViewBinding implements Unbinder {
  private RenameDeleteCheckView target;

  /**
   * Each lookup is required, so a missing id or a view that is not a CheckBox throws, with the
   * quoted field name in the message. The layout must therefore hold all eight ids.
   */
  @UiThread
  public RenameDeleteCheckView_ViewBinding(RenameDeleteCheckView target, View source) {
    this.target = target;

    target.mCheck1 = Utils.findRequiredViewAsType(source, R.id.cb_check1, "field 'mCheck1'", CheckBox.class);
    target.mCheck2 = Utils.findRequiredViewAsType(source, R.id.cb_check2, "field 'mCheck2'", CheckBox.class);
    target.mCheck3 = Utils.findRequiredViewAsType(source, R.id.cb_check3, "field 'mCheck3'", CheckBox.class);
    target.mCheck4 = Utils.findRequiredViewAsType(source, R.id.cb_check4, "field 'mCheck4'", CheckBox.class);
    target.mCheck5 = Utils.findRequiredViewAsType(source, R.id.cb_check5, "field 'mCheck5'", CheckBox.class);
    target.mCheck6 = Utils.findRequiredViewAsType(source, R.id.cb_check6, "field 'mCheck6'", CheckBox.class);
    target.mCheck7 = Utils.findRequiredViewAsType(source, R.id.cb_check7, "field 'mCheck7'", CheckBox.class);
    target.mCheck8 = Utils.findRequiredViewAsType(source, R.id.cb_check8, "field 'mCheck8'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameDeleteCheckView target = this.target;
    // A second unbind fails here instead of quietly doing nothing, because this.target was cleared
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target view from keeping the check boxes alive after unbinding.
    target.mCheck1 = null;
    target.mCheck2 = null;
    target.mCheck3 = null;
    target.mCheck4 = null;
    target.mCheck5 = null;
    target.mCheck6 = null;
    target.mCheck7 = null;
    target.mCheck8 = null;
  }
}
