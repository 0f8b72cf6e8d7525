/*
 * Connects one rename result row to its views. The constructor looks up nine required views in the
 * row by id, casts each one to its declared type and stores it in the holder's matching field.
 * unbind later clears those same fields. The binding keeps the holder as its target until unbind,
 * and unbind may run only once.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class RenameResultsShowAdapter$ShowDataViewHolder_ViewBinding implements Unbinder {
  private RenameResultsShowAdapter.ShowDataViewHolder target;

  /**
   * Each lookup fails at once if source lacks the id or the view has another type, and the quoted
   * field name is the text used in that failure message, so the row layout must contain all nine
   * ids.
   */
  public RenameResultsShowAdapter$ShowDataViewHolder_ViewBinding(
      RenameResultsShowAdapter.ShowDataViewHolder target, View source) {
    this.target = target;

    target.ivOldFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_old_file_icon, "field 'ivOldFileIcon'", RoundedImageView.class);
    target.tvOldVideoText = Utils.findRequiredViewAsType(source, R.id.tv_old_video_text, "field 'tvOldVideoText'", TextView.class);
    target.tvOldName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'tvOldName'", TextView.class);
    target.ivNewFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_new_file_icon, "field 'ivNewFileIcon'", RoundedImageView.class);
    target.tvNewVideoText = Utils.findRequiredViewAsType(source, R.id.tv_new_video_text, "field 'tvNewVideoText'", TextView.class);
    target.tvNewName = Utils.findRequiredViewAsType(source, R.id.tv_new_name, "field 'tvNewName'", TextView.class);
    target.tvIgnore = Utils.findRequiredViewAsType(source, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvModify'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RenameResultsShowAdapter.ShowDataViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOldFileIcon = null;
    target.tvOldVideoText = null;
    target.tvOldName = null;
    target.ivNewFileIcon = null;
    target.tvNewVideoText = null;
    target.tvNewName = null;
    target.tvIgnore = null;
    target.tvModify = null;
    target.llContent = null;
  }
}
