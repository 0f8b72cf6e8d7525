/*
 * Holder for the MusArg rule row; beyond the base rule holder it keeps only a nested RecyclerView,
 * bound from arg_recycler_view by its ViewBinding class.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$MusArgViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.arg_recycler_view)
  RecyclerView recyclerArg;

  FileBatchRenameAdapter$MusArgViewHolder(View itemView) {
    super(itemView);
  }
}
