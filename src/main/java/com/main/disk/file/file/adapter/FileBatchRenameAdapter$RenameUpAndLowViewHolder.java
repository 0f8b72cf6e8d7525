/*
 * Holder for the up-and-low rule row: a RadioGroup bound from rg_low_up plus two RadioButton
 * fields, all assigned by its ViewBinding class on top of the base rule holder.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$RenameUpAndLowViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.rg_low_up)
  RadioGroup rgUpLow;
  @BindView(R.id.rb_up_to_low)
  RadioButton rbUpToLow;
  @BindView(R.id.rb_low_to_up)
  RadioButton rbLowToUp;

  FileBatchRenameAdapter$RenameUpAndLowViewHolder(View itemView) {
    super(itemView);
  }
}
