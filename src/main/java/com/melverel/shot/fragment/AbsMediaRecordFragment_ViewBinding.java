/*
 * Links AbsMediaRecordFragment's annotated fields and click handler to its layout. The constructor
 * looks up each required view by id in the source view, casts it into the fragment's field and,
 * for clickable ids, attaches a debouncing listener that forwards to onViewClick. unbind clears
 * those fields and listeners and may run only once per binding.
 */
package com.melverel.shot.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.shot.views.MediaPlayController;

public class AbsMediaRecordFragment_ViewBinding<T extends AbsMediaRecordFragment> implements Unbinder {
  protected T target;

  /**
   * view5 to view9 keep the clickable views so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  public AbsMediaRecordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view or wrong type throws with the quoted field description, so every id here must
    // exist in the layout passed as source.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.record_preview, "field 'mSurfaceView'", SurfaceView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.record_controller, "field 'controller'", MediaPlayController.class);
    view = Utils.findRequiredView(source, R.id.record_camera_switcher, "field 'mCameraSwitch' and method 'onViewClick'");
    target.mCameraSwitch = Utils.castView(view, R.id.record_camera_switcher, "field 'mCameraSwitch'", CheckBox.class);
    view5 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so quick double
    // taps call onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_camera_led, "field 'mRecordLed' and method 'onViewClick'");
    target.mRecordLed = Utils.castView(view, R.id.record_camera_led, "field 'mRecordLed'", ImageView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "field 'resetTv' and method 'onViewClick'");
    target.resetTv = view;
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_img, "field 'upload_img' and method 'onViewClick'");
    target.upload_img = Utils.castView(view, R.id.upload_img, "field 'upload_img'", TextView.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back button has no field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClick'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSurfaceView = null;
    target.controller = null;
    target.mCameraSwitch = null;
    target.mRecordLed = null;
    target.resetTv = null;
    target.upload_img = null;

    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;

    this.target = null;
  }
}
