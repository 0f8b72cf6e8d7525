/*
 * Wires the three find-and-replace text items into their holder and nulls them on unbind. The base
 * rule binding is constructed before these lookups and unbound after these fields are cleared, so
 * the base and subclass steps nest in reverse order.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.file.file.view.BatchRenameTextItemView;
import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$RenameFindReplaceViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$RenameFindReplaceViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$RenameFindReplaceViewHolder_ViewBinding(FileBatchRenameAdapter$RenameFindReplaceViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // The description string names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.btvFindType = Utils.findRequiredViewAsType(source, R.id.btv_find_type, "field 'btvFindType'", BatchRenameTextItemView.class);
    target.btvFindCharacter = Utils.findRequiredViewAsType(source, R.id.btv_find_character, "field 'btvFindCharacter'", BatchRenameTextItemView.class);
    target.btvReplaceTo = Utils.findRequiredViewAsType(source, R.id.btv_replace_to, "field 'btvReplaceTo'", BatchRenameTextItemView.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$RenameFindReplaceViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btvFindType = null;
    target.btvFindCharacter = null;
    target.btvReplaceTo = null;

    super.unbind();
  }
}
