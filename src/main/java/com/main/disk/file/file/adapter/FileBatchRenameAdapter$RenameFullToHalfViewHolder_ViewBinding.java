/*
 * Binds the radio group of the full-to-half rule row and its four radio buttons to the holder, and
 * releases them on unbind. The base rule binding runs its constructor first and its unbind last,
 * so the base work brackets the work done here.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$RenameFullToHalfViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$RenameFullToHalfViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$RenameFullToHalfViewHolder_ViewBinding(FileBatchRenameAdapter$RenameFullToHalfViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // The group and each button are looked up separately by id in the same row view; a missing id
    // makes construction throw, leaving the fields assigned before it still set.
    target.rgFullHalf = Utils.findRequiredViewAsType(source, R.id.rg_full_half, "field 'rgFullHalf'", RadioGroup.class);
    target.rbFullToHalfCh = Utils.findRequiredViewAsType(source, R.id.rb_full_to_half_ch, "field 'rbFullToHalfCh'", RadioButton.class);
    target.rbFullToHalfEn = Utils.findRequiredViewAsType(source, R.id.rb_full_to_half_en, "field 'rbFullToHalfEn'", RadioButton.class);
    target.rbHalfToFullCh = Utils.findRequiredViewAsType(source, R.id.rb_half_to_full_ch, "field 'rbHalfToFullCh'", RadioButton.class);
    target.rbHalfToFullEn = Utils.findRequiredViewAsType(source, R.id.rb_half_to_full_en, "field 'rbHalfToFullEn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$RenameFullToHalfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first so that a repeat call fails at the check above.
    this.target = null;

    target.rgFullHalf = null;
    target.rbFullToHalfCh = null;
    target.rbFullToHalfEn = null;
    target.rbHalfToFullCh = null;
    target.rbHalfToFullEn = null;

    super.unbind();
  }
}
