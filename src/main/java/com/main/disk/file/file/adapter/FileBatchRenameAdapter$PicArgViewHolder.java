/*
 * Holder for the PicArg rule row; its only view beyond the base rule holder is the nested
 * RecyclerView bound from arg_recycler_view by its ViewBinding class.
 */
package com.main.disk.file.file.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$PicArgViewHolder extends FileBatchRenameAdapter$BaseRuleViewHolder {
  @BindView(R.id.arg_recycler_view)
  RecyclerView recyclerArg;

  FileBatchRenameAdapter$PicArgViewHolder(View itemView) {
    super(itemView);
  }
}
