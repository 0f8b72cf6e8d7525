/*
 * Binds an AbsMediaRecordFragment's views from a source view hierarchy using ButterKnife, and
 * sends clicks on five views to the fragment's onViewClick. The constructor looks up each view by
 * id, puts typed references into the fragment's fields, and keeps its own references to the
 * clickable views. unbind later uses those references to detach the listeners and clear the
 * fields. unbind works once per binding; a second call throws IllegalStateException.
 */
package com.main.common.component.shot.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.shot.views.MediaPlayController;
import com.oblefen.androidclient.R;

public class AbsMediaRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it the marker that bindings were already cleared.
   */
  private AbsMediaRecordFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners, including back and
   * upload, which have no field on the fragment.
   */
  private View cameraSwitchView;

  private View recordLedView;

  private View resetView;

  private View backView;

  private View uploadView;

  @UiThread
  public AbsMediaRecordFragment_ViewBinding(final AbsMediaRecordFragment target, View source) {
    this.target = target;

    View view;
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.record_preview, "field 'mSurfaceView'", SurfaceView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.record_controller, "field 'controller'", MediaPlayController.class);
    // findRequiredView throws if the id is absent from source; the quoted description is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.record_camera_switcher, "field 'mCameraSwitch' and method 'onViewClick'");
    target.mCameraSwitch = Utils.castView(view, R.id.record_camera_switcher, "field 'mCameraSwitch'", CheckBox.class);
    cameraSwitchView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_camera_led, "field 'mRecordLed' and method 'onViewClick'");
    target.mRecordLed = Utils.castView(view, R.id.record_camera_led, "field 'mRecordLed'", ImageView.class);
    recordLedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'onViewClick'");
    target.resetTv = view;
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back and upload views only route clicks; nothing is stored on the fragment for them.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "method 'onViewClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsMediaRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfaceView = null;
    target.controller = null;
    target.mCameraSwitch = null;
    target.mRecordLed = null;
    target.resetTv = null;

    // Clearing the listeners drops the anonymous classes, which each capture target, so the views
    // no longer keep the fragment reachable.
    cameraSwitchView.setOnClickListener(null);
    cameraSwitchView = null;
    recordLedView.setOnClickListener(null);
    recordLedView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
