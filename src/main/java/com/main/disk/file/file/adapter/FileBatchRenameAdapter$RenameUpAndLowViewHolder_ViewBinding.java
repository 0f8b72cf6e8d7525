/*
 * Assigns the up-and-low row's radio group and two buttons from the row view and clears them on
 * unbind. This happens inside the base rule binding, which is constructed first and unbound last.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$RenameUpAndLowViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$RenameUpAndLowViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$RenameUpAndLowViewHolder_ViewBinding(FileBatchRenameAdapter$RenameUpAndLowViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // The field rgUpLow reads the id rg_low_up; the lookup goes by id alone, so the differing word
    // order has no effect.
    target.rgUpLow = Utils.findRequiredViewAsType(source, R.id.rg_low_up, "field 'rgUpLow'", RadioGroup.class);
    target.rbUpToLow = Utils.findRequiredViewAsType(source, R.id.rb_up_to_low, "field 'rbUpToLow'", RadioButton.class);
    target.rbLowToUp = Utils.findRequiredViewAsType(source, R.id.rb_low_to_up, "field 'rbLowToUp'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$RenameUpAndLowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes the check above throw on any later call.
    this.target = null;

    target.rgUpLow = null;
    target.rbUpToLow = null;
    target.rbLowToUp = null;

    super.unbind();
  }
}
