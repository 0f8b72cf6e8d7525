/*
 * Looks up twenty views of a FileShareUtils layout by resource id, stores them in the target's
 * fields, and later sets the same twenty fields back to null. The constructor must be given the
 * root view that contains every id. findRequiredViewAsType throws if a view is absent or has the
 * wrong type, and its message names the field given in the quoted string. After unbind, the
 * binding cannot be reused.
 */
package com.main.disk.file.file.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class FileShareUtils_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private FileShareUtils target;

  /**
   * Runs on the UI thread and fills every field before the constructor returns, so the target can
   * use its views right after binding.
   */
  @UiThread
  public FileShareUtils_ViewBinding(FileShareUtils target, View source) {
    this.target = target;

    // The quoted text is used only in the error message when the lookup fails.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", RoundedImageView.class);
    target.videoIcoText = Utils.findRequiredViewAsType(source, R.id.video_ico_text, "field 'videoIcoText'", TextView.class);
    target.fileIconFrame = Utils.findRequiredViewAsType(source, R.id.file_icon_frame, "field 'fileIconFrame'", FrameLayout.class);
    target.filename = Utils.findRequiredViewAsType(source, R.id.filename, "field 'filename'", TextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll2'", LinearLayout.class);
    target.tvExpireDate = Utils.findRequiredViewAsType(source, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    target.tvPopTip = Utils.findRequiredViewAsType(source, R.id.tv_pop_tip, "field 'tvPopTip'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.ivPopTip = Utils.findRequiredViewAsType(source, R.id.iv_pop_tip, "field 'ivPopTip'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llExpiration = Utils.findRequiredViewAsType(source, R.id.ll_expiration, "field 'llExpiration'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll3'", LinearLayout.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll_6, "field 'll6'", LinearLayout.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll_5, "field 'll5'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rgExpire = Utils.findRequiredViewAsType(source, R.id.rg_expire, "field 'rgExpire'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileShareUtils target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later call hits the check above.
    this.target = null;

    // Dropping each view reference lets the target outlive the layout without keeping it in
    // memory.
    target.tvTip = null;
    target.fileIcon = null;
    target.videoIcoText = null;
    target.fileIconFrame = null;
    target.filename = null;
    target.rl1 = null;
    target.tvSize = null;
    target.ll2 = null;
    target.tvExpireDate = null;
    target.tvPopTip = null;
    target.tvCode = null;
    target.tvEdit = null;
    target.ivPopTip = null;
    target.tvTime = null;
    target.llExpiration = null;
    target.ll3 = null;
    target.ll6 = null;
    target.ll5 = null;
    target.rlTop = null;
    target.rgExpire = null;
  }
}
