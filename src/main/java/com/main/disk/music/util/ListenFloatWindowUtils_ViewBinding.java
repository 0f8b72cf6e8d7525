/*
 * Connects the inflated float window layout to ListenFloatWindowUtils. The constructor looks up
 * every bound view by id, stores it in the target's fields, and gives each of the six buttons a
 * ButterKnife DebouncingOnClickListener that calls the target's handler. The left and right
 * versions of each button call the same handler. Each clickable view is also kept here so unbind
 * can remove its listener. unbind clears the target's fields and the listeners and may run only
 * once.
 */
package com.main.disk.music.util;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.CircleProgressbar;
import com.oblefen.androidclient.R;

public class ListenFloatWindowUtils_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private ListenFloatWindowUtils target;

  /**
   * Only views given a click listener are kept, so that unbind can remove those listeners.
   */
  private View closeLeftView;
  private View nextLeftView;
  private View playLeftView;
  private View playRightView;
  private View nextRightView;
  private View closeRightView;

  @UiThread
  public ListenFloatWindowUtils_ViewBinding(ListenFloatWindowUtils target, View view) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout without these views fails at bind time.
    target.progress = Utils.findRequiredViewAsType(view, R.id.progress, "field 'progress'", CircleProgressbar.class);
    target.ivIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    View source = view;
    // The description names both the field and the method, so a missing view reports every binding
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.iv_close_music_left, "field 'ivCloseMusicLeft' and method 'onCloseClick'");
    target.ivCloseMusicLeft = Utils.castView(view, R.id.iv_close_music_left, "field 'ivCloseMusicLeft'", ImageView.class);
    closeLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap triggers the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_left, "field 'ivNextLeft' and method 'onNextClick'");
    target.ivNextLeft = Utils.castView(view, R.id.iv_next_left, "field 'ivNextLeft'", ImageView.class);
    nextLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_left, "field 'ivPlayLeft' and method 'onPlayClick'");
    target.ivPlayLeft = Utils.castView(view, R.id.iv_play_left, "field 'ivPlayLeft'", ImageView.class);
    playLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    // Panel containers are assigned without listeners; ListenFloatWindowUtils switches their
    // visibility to expand and dock.
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_right, "field 'ivPlayRight' and method 'onPlayClick'");
    target.ivPlayRight = Utils.castView(view, R.id.iv_play_right, "field 'ivPlayRight'", ImageView.class);
    playRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_right, "field 'ivNextRight' and method 'onNextClick'");
    target.ivNextRight = Utils.castView(view, R.id.iv_next_right, "field 'ivNextRight'", ImageView.class);
    nextRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_music_right, "field 'ivCloseMusicRight' and method 'onCloseClick'");
    target.ivCloseMusicRight = Utils.castView(view, R.id.iv_close_music_right, "field 'ivCloseMusicRight'", ImageView.class);
    closeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.flIcon = Utils.findRequiredViewAsType(source, R.id.fl_icon, "field 'flIcon'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenFloatWindowUtils target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the target's references to the inflated views.
    target.progress = null;
    target.ivIcon = null;
    target.ivCloseMusicLeft = null;
    target.ivNextLeft = null;
    target.ivPlayLeft = null;
    target.llLeft = null;
    target.ivPlayRight = null;
    target.ivNextRight = null;
    target.ivCloseMusicRight = null;
    target.llRight = null;
    target.llContent = null;
    target.flIcon = null;

    // Removing the listeners stops the views from calling the target's handlers after unbinding.
    closeLeftView.setOnClickListener(null);
    closeLeftView = null;
    nextLeftView.setOnClickListener(null);
    nextLeftView = null;
    playLeftView.setOnClickListener(null);
    playLeftView = null;
    playRightView.setOnClickListener(null);
    playRightView = null;
    nextRightView.setOnClickListener(null);
    nextRightView = null;
    closeRightView.setOnClickListener(null);
    closeRightView = null;
  }
}
