/*
 * Connects the sim-and-tra row's radio group and three buttons to its holder and disconnects them
 * on unbind. It extends the base rule binding, whose constructor runs before these lookups and
 * whose unbind runs after these fields are nulled.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$RenameSimAndTraViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$RenameSimAndTraViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$RenameSimAndTraViewHolder_ViewBinding(FileBatchRenameAdapter$RenameSimAndTraViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Each call searches the row view by id and casts to the requested class, throwing if the view
    // is absent or of another type.
    target.rgSimTra = Utils.findRequiredViewAsType(source, R.id.rg_sim_tra, "field 'rgSimTra'", RadioGroup.class);
    target.rbTraToSim = Utils.findRequiredViewAsType(source, R.id.rb_tra_to_sim, "field 'rbTraToSim'", RadioButton.class);
    target.rbSimToTraHk = Utils.findRequiredViewAsType(source, R.id.rb_sim_to_tra_hk, "field 'rbSimToTraHk'", RadioButton.class);
    target.rbSimToTraTw = Utils.findRequiredViewAsType(source, R.id.rb_sim_to_tra_tw, "field 'rbSimToTraTw'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$RenameSimAndTraViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Only the first unbind gets past here.
    this.target = null;

    target.rgSimTra = null;
    target.rbTraToSim = null;
    target.rbSimToTraHk = null;
    target.rbSimToTraTw = null;

    super.unbind();
  }
}
