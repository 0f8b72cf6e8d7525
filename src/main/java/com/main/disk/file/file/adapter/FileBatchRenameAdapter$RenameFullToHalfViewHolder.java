/*
 * Holder for the full-to-half rule row, adding a RadioGroup and four RadioButton fields, two for
 * each direction of conversion, to the base rule holder; its ViewBinding class assigns them all.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$RenameFullToHalfViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.rg_full_half)
  RadioGroup rgFullHalf;
  @BindView(R.id.rb_full_to_half_ch)
  RadioButton rbFullToHalfCh;
  @BindView(R.id.rb_full_to_half_en)
  RadioButton rbFullToHalfEn;
  @BindView(R.id.rb_half_to_full_ch)
  RadioButton rbHalfToFullCh;
  @BindView(R.id.rb_half_to_full_en)
  RadioButton rbHalfToFullEn;

  FileBatchRenameAdapter$RenameFullToHalfViewHolder(View itemView) {
    super(itemView);
  }
}
