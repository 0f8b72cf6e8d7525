/*
 * Binds the view fields of CameraTakeCertActivity to views found in a source view, and clears them
 * again on unbind.
 */
package com.main.disk.certificate.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.oblefen.androidclient.R;

import me.pqpo.smartcropperlib.view.CropImageView;

public class CameraTakeCertActivity_ViewBinding implements Unbinder {
  private CameraTakeCertActivity target;

  /**
   * Each lookup is required, so a layout missing any of the seven ids fails here with the field
   * name in the message rather than leaving the field null.
   */
  @UiThread
  public CameraTakeCertActivity_ViewBinding(CameraTakeCertActivity target, View source) {
    this.target = target;

    target.ivCrop = Utils.findRequiredViewAsType(source, R.id.iv_crop, "field \'ivCrop\'", CropImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field \'tvTips\'", TextView.class);
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field \'ivLight\'", ImageView.class);
    target.ivTake = Utils.findRequiredViewAsType(source, R.id.iv_take, "field \'ivTake\'", ImageView.class);
    target.ivModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field \'ivModel\'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field \'ivClose\'", ImageView.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field \'mCameraView\'", CameraView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraTakeCertActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCrop = null;
    target.tvTips = null;
    target.ivLight = null;
    target.ivTake = null;
    target.ivModel = null;
    target.ivClose = null;
    target.mCameraView = null;
  }
}
