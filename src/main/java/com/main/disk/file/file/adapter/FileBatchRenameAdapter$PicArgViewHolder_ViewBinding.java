/*
 * Same shape as the MusArg binding, but for the PicArg holder: the base rule binding binds first,
 * then recyclerArg is looked up by arg_recycler_view in the row view, and unbind runs in reverse
 * order.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$PicArgViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$PicArgViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$PicArgViewHolder_ViewBinding(FileBatchRenameAdapter$PicArgViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.recyclerArg = Utils.findRequiredViewAsType(source, R.id.arg_recycler_view, "field 'recyclerArg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$PicArgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a repeated unbind hits the IllegalStateException
    // check instead of touching the holder again.
    this.target = null;

    target.recyclerArg = null;

    super.unbind();
  }
}
