/*
 * Holder for one result row that shows a file before and after renaming: an icon, an extra text
 * view and a name for both the old and the new version, plus ignore and modify text views. Unlike
 * the rule holders, it extends BaseRecycleViewHolder directly.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class FileBatchRenameAdapter$ResultsShowViewHolder extends BaseRecycleViewHolder {
  @BindView(R.id.iv_old_file_icon)
  ImageView ivOldFileIcon;
  @BindView(R.id.tv_old_video_text)
  TextView tvOldVideoText;
  @BindView(R.id.tv_old_name)
  TextView tvOldName;
  @BindView(R.id.iv_new_file_icon)
  ImageView ivNewFileIcon;
  @BindView(R.id.tv_new_video_text)
  TextView tvNewVideoText;
  @BindView(R.id.tv_new_name)
  TextView tvNewName;
  @BindView(R.id.tv_ignore)
  TextView tvIgnore;
  @BindView(R.id.tv_modify)
  TextView tvModify;

  FileBatchRenameAdapter$ResultsShowViewHolder(View itemView) {
    super(itemView);
  }
}
