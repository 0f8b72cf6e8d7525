/*
 * Attaches the two position text items of a move-character rule row to its holder and later
 * detaches them. The base rule binding is constructed first and unbound last, so it wraps this
 * class's own lookups and clearing.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.file.file.view.BatchRenameTextItemView;
import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$MoveCharacterViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$MoveCharacterViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$MoveCharacterViewHolder_ViewBinding(FileBatchRenameAdapter$MoveCharacterViewHolder target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view found is not a
    // BatchRenameTextItemView.
    target.btvFirstPosition = Utils.findRequiredViewAsType(source, R.id.btv_first_position, "field 'btvFirstPosition'", BatchRenameTextItemView.class);
    target.btvEndPosition = Utils.findRequiredViewAsType(source, R.id.btv_end_position, "field 'btvEndPosition'", BatchRenameTextItemView.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$MoveCharacterViewHolder target = this.target;
    // Only the first unbind gets past this check, because the next line nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btvFirstPosition = null;
    target.btvEndPosition = null;

    super.unbind();
  }
}
