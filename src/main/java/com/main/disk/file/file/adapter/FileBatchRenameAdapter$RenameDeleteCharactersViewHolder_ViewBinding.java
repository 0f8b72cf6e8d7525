/*
 * Binds the delete-characters row's check view and text field to its holder after the base rule
 * binding has bound its own part. On unbind it clears them again before calling the base unbind.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.disk.file.file.view.RenameDeleteCheckView;
import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$RenameDeleteCharactersViewHolder_ViewBinding extends FileBatchRenameAdapter$BaseRuleViewHolder_ViewBinding {
  private FileBatchRenameAdapter$RenameDeleteCharactersViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$RenameDeleteCharactersViewHolder_ViewBinding(FileBatchRenameAdapter$RenameDeleteCharactersViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.checkDelete = Utils.findRequiredViewAsType(source, R.id.checkDelete, "field 'checkDelete'", RenameDeleteCheckView.class);
    // Lookups search only the row view passed in, so both ids must exist in that layout or
    // construction fails.
    target.editDelete = Utils.findRequiredViewAsType(source, R.id.editDelete, "field 'editDelete'", EditText.class);
  }

  @Override
  public void unbind() {
    FileBatchRenameAdapter$RenameDeleteCharactersViewHolder target = this.target;
    // A null target marks bindings that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkDelete = null;
    target.editDelete = null;

    super.unbind();
  }
}
