/*
 * Finds the six cell views in the given root by id and stores them in the holder's fields; unbind
 * nulls them. Each lookup is required, so a layout without one of these ids makes construction
 * fail, and the quoted field name identifies which one.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.CircleProgressbar;
import com.oblefen.androidclient.R;

public class SmartAlbumPhotoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SmartAlbumPhotoListAdapter$ViewHolder target;

  @UiThread
  public SmartAlbumPhotoListAdapter$ViewHolder_ViewBinding(SmartAlbumPhotoListAdapter$ViewHolder target, View source) {
    this.target = target;

    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.uploadCloud = Utils.findRequiredViewAsType(source, R.id.upload_cloud, "field 'uploadCloud'", ImageView.class);
    // vShadow is stored as a plain View, so it needs no type check.
    target.vShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", CircleProgressbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartAlbumPhotoListAdapter$ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCheck = null;
    target.ivImg = null;
    target.tvTime = null;
    target.uploadCloud = null;
    target.vShadow = null;
    target.uploadProgress = null;
  }
}
