/*
 * Holder for the sim-and-tra rule row, adding a RadioGroup with three RadioButton options,
 * rbTraToSim, rbSimToTraHk and rbSimToTraTw, to the base rule holder; its ViewBinding class
 * assigns them.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$RenameSimAndTraViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.rg_sim_tra)
  RadioGroup rgSimTra;
  @BindView(R.id.rb_tra_to_sim)
  RadioButton rbTraToSim;
  @BindView(R.id.rb_sim_to_tra_hk)
  RadioButton rbSimToTraHk;
  @BindView(R.id.rb_sim_to_tra_tw)
  RadioButton rbSimToTraTw;

  FileBatchRenameAdapter$RenameSimAndTraViewHolder(View itemView) {
    super(itemView);
  }
}
