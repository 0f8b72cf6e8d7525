/*
 * Holder for a find-and-replace rule row with three BatchRenameTextItemView entries, for the find
 * type, the text to find and its replacement, all assigned by its ViewBinding class.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import butterknife.BindView;

import com.main.disk.file.file.view.BatchRenameTextItemView;
import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$RenameFindReplaceViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.btv_find_type)
  BatchRenameTextItemView btvFindType;
  @BindView(R.id.btv_find_character)
  BatchRenameTextItemView btvFindCharacter;
  @BindView(R.id.btv_replace_to)
  BatchRenameTextItemView btvReplaceTo;

  FileBatchRenameAdapter$RenameFindReplaceViewHolder(View itemView) {
    super(itemView);
  }
}
