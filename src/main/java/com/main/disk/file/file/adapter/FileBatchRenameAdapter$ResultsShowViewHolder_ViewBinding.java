/*
 * Binds the eight views of a result row to its holder and clears them on unbind. It has no base
 * binding, so it implements Unbinder itself: the constructor only stores target and performs the
 * lookups, and unbind only nulls the fields.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileBatchRenameAdapter$ResultsShowViewHolder_ViewBinding implements Unbinder {
  private FileBatchRenameAdapter$ResultsShowViewHolder target;

  @UiThread
  public FileBatchRenameAdapter$ResultsShowViewHolder_ViewBinding(FileBatchRenameAdapter$ResultsShowViewHolder target,
      View source) {
    this.target = target;

    // Lookups go by id in the row view; a missing id or a wrong view type throws, and any fields
    // assigned before that point stay set.
    target.ivOldFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_old_file_icon, "field 'ivOldFileIcon'", ImageView.class);
    target.tvOldVideoText = Utils.findRequiredViewAsType(source, R.id.tv_old_video_text, "field 'tvOldVideoText'", TextView.class);
    target.tvOldName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'tvOldName'", TextView.class);
    target.ivNewFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_file_icon, "field 'ivNewFileIcon'", ImageView.class);
    target.tvNewVideoText = Utils.findRequiredViewAsType(source, R.id.tv_new_video_text, "field 'tvNewVideoText'", TextView.class);
    target.tvNewName = Utils.findRequiredViewAsType(source, R.id.tv_new_name, "field 'tvNewName'", TextView.class);
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvModify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileBatchRenameAdapter$ResultsShowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws before it touches the holder.
    this.target = null;

    target.ivOldFileIcon = null;
    target.tvOldVideoText = null;
    target.tvOldName = null;
    target.ivNewFileIcon = null;
    target.tvNewVideoText = null;
    target.tvNewName = null;
    target.tvIgnore = null;
    target.tvModify = null;
  }
}
