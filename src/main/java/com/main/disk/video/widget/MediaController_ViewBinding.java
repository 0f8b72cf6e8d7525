/*
 * Attaches the view fields of a MediaController to views in an inflated layout and detaches them
 * again. The constructor looks up nineteen child views of the source view by resource id, checks
 * each against its expected widget type and assigns it straight onto the target's fields. unbind()
 * drops the target and nulls the same nineteen fields, and it works only once per binding object.
 * The string passed with each lookup names the field in the error raised when a view is missing or
 * has the wrong type.
 */
package com.main.disk.video.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MediaController_ViewBinding implements Unbinder {
  /**
   * Holds the controller being bound; unbind() sets it to null, and that null marks the binding as
   * already cleared.
   */
  private MediaController target;

  @UiThread
  public MediaController_ViewBinding(MediaController target, View source) {
    this.target = target;

    target.tvHorizontalTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_time_current, "field 'tvHorizontalTimeCurrent'", TextView.class);
    target.horizontalSeekBar = Utils.findRequiredViewAsType(source, R.id.horizontal_seekBar, "field 'horizontalSeekBar'", SeekBar.class);
    target.tvHorizontalTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_time_total, "field 'tvHorizontalTimeTotal'", TextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    target.ivPlayNext = Utils.findRequiredViewAsType(source, R.id.iv_play_next, "field 'ivPlayNext'", ImageView.class);
    target.tvVerticalTimeCurrent = Utils.findRequiredViewAsType(source, R.id.tv_vertical_time_current, "field 'tvVerticalTimeCurrent'", TextView.class);
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.vertical_seekBar, "field 'verticalSeekBar'", SeekBar.class);
    target.tvVerticalTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_vertical_time_total, "field 'tvVerticalTimeTotal'", TextView.class);
    target.tvVideoSpeed = Utils.findRequiredViewAsType(source, R.id.tv_video_speed, "field 'tvVideoSpeed'", TextView.class);
    // The field name and the id differ here: videoSpeedView is bound to the wrapper FrameLayout,
    // not to a view with a matching id.
    target.videoSpeedView = Utils.findRequiredViewAsType(source, R.id.video_speed_wrapper, "field 'videoSpeedView'", FrameLayout.class);
    target.videoDefinition = Utils.findRequiredViewAsType(source, R.id.video_definition, "field 'videoDefinition'", ImageView.class);
    target.videoDefinitionType = Utils.findRequiredViewAsType(source, R.id.video_definition_type, "field 'videoDefinitionType'", TextView.class);
    target.videoDefinitionWrapper = Utils.findRequiredViewAsType(source, R.id.video_definition_wrapper, "field 'videoDefinitionWrapper'", FrameLayout.class);
    target.videoSmallWindowPlayBtn = Utils.findRequiredViewAsType(source, R.id.video_small_window_play_btn, "field 'videoSmallWindowPlayBtn'", ImageView.class);
    // swPlayBtn gets the wrapper FrameLayout around the button bound just above, not the ImageView
    // itself.
    target.swPlayBtn = Utils.findRequiredViewAsType(source, R.id.video_small_window_play_btn_wrapper, "field 'swPlayBtn'", FrameLayout.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.llHorizontalBar = Utils.findRequiredViewAsType(source, R.id.ll_horizontal_bar, "field 'llHorizontalBar'", LinearLayout.class);
    target.llVerticalBar = Utils.findRequiredViewAsType(source, R.id.ll_vertical_bar, "field 'llVerticalBar'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local first so that this.target can be cleared before the
    // fields are nulled through the copy.
    MediaController target = this.target;
    // Calling unbind() a second time reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the controller's references to the bound views, and it covers
    // the same fields the constructor set.
    target.tvHorizontalTimeCurrent = null;
    target.horizontalSeekBar = null;
    target.tvHorizontalTimeTotal = null;
    target.ivPlay = null;
    target.ivPlayNext = null;
    target.tvVerticalTimeCurrent = null;
    target.verticalSeekBar = null;
    target.tvVerticalTimeTotal = null;
    target.tvVideoSpeed = null;
    target.videoSpeedView = null;
    target.videoDefinition = null;
    target.videoDefinitionType = null;
    target.videoDefinitionWrapper = null;
    target.videoSmallWindowPlayBtn = null;
    target.swPlayBtn = null;
    target.ivSwitch = null;
    target.llHorizontalBar = null;
    target.llVerticalBar = null;
    target.llBottom = null;
  }
}
