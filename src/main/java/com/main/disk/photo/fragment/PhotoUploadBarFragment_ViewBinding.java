package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * Binds the PhotoUploadBarFragment views of layout_fragment_photo_upload; every id is required.
 */
public class PhotoUploadBarFragment_ViewBinding implements Unbinder {
  private PhotoUploadBarFragment target;

  @UiThread
  public PhotoUploadBarFragment_ViewBinding(PhotoUploadBarFragment target, View source) {
    this.target = target;

    target.bar = Utils.findRequiredView(source, R.id.rl_upload_bar, "field 'bar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mProgress'", ProgressBar.class);
    target.layoutOpt = Utils.findRequiredView(source, R.id.ll_backup_opt, "field 'layoutOpt'");
    target.ivOpt = Utils.findRequiredViewAsType(source, R.id.iv_opt, "field 'ivOpt'", ImageView.class);
    target.rl_upload_detail = Utils.findRequiredViewAsType(source, R.id.rl_upload_detail, "field 'rl_upload_detail'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhotoUploadBarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar = null;
    target.tvTitle = null;
    target.ivPhoto = null;
    target.tvContent = null;
    target.tvProgress = null;
    target.mProgress = null;
    target.layoutOpt = null;
    target.ivOpt = null;
    target.rl_upload_detail = null;
  }
}
