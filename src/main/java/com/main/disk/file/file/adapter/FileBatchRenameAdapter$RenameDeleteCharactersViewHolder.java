/*
 * Holder for a delete-characters rule row, adding a RenameDeleteCheckView and an EditText to the
 * base rule holder; both are assigned by its ViewBinding class.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.main.disk.file.file.view.RenameDeleteCheckView;
import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$RenameDeleteCharactersViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.checkDelete)
  RenameDeleteCheckView checkDelete;
  @BindView(R.id.editDelete)
  EditText editDelete;

  FileBatchRenameAdapter$RenameDeleteCharactersViewHolder(View itemView) {
    super(itemView);
  }
}
