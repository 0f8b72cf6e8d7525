/*
 * Binds CircleAppointFragment's seven check boxes and seven clickable permission rows. Each row
 * gets a debouncing listener that forwards the tapped view to the fragment's onClick. unbind
 * clears the fragment's box fields, detaches every row listener and drops its own references, so
 * the fragment must not touch those fields afterwards.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleAppointFragment_ViewBinding implements Unbinder {
  private CircleAppointFragment target;

  /**
   * The row views are kept only so unbind can remove their click listeners.
   */
  private View globalView;

  private View themeView;

  private View resumeView;

  private View reportView;

  private View muteView;

  private View recommendView;

  private View discussView;

  @UiThread
  public CircleAppointFragment_ViewBinding(final CircleAppointFragment target, View source) {
    this.target = target;

    // Temporary holder reused for each row before it is stored in its own field.
    View view;
    // ButterKnife throws if a box is missing or is not a CheckBox; the quoted text names the field
    // in that error.
    target.permissionGlobal = Utils.findRequiredViewAsType(source, R.id.permission_global_check, "field 'permissionGlobal'", CheckBox.class);
    target.permissionTheme = Utils.findRequiredViewAsType(source, R.id.permission_theme_check, "field 'permissionTheme'", CheckBox.class);
    target.permissionResume = Utils.findRequiredViewAsType(source, R.id.permission_resume_check, "field 'permissionResume'", CheckBox.class);
    target.permissionReport = Utils.findRequiredViewAsType(source, R.id.permission_report_check, "field 'permissionReport'", CheckBox.class);
    target.permissionMute = Utils.findRequiredViewAsType(source, R.id.permission_mute_check, "field 'permissionMute'", CheckBox.class);
    target.permissionRecommend = Utils.findRequiredViewAsType(source, R.id.permission_recommend_check, "field 'permissionRecommend'", CheckBox.class);
    target.permissionDiscuss = Utils.findRequiredViewAsType(source, R.id.permission_discuss_check, "field 'permissionDiscuss'", CheckBox.class);
    // Throws if the row is missing; the quoted text names the bound method in the error message.
    view = Utils.findRequiredView(source, R.id.permission_global, "method 'onClick'");
    globalView = view;
    // ButterKnife's debouncing listener ignores further clicks until the next main-thread frame,
    // so a quick double tap does not flip a box twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_theme, "method 'onClick'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_resume, "method 'onClick'");
    resumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_report, "method 'onClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_mute, "method 'onClick'");
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_recommend, "method 'onClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.permission_discuss, "method 'onClick'");
    discussView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleAppointFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment does not hold the destroyed view hierarchy.
    target.permissionGlobal = null;
    target.permissionTheme = null;
    target.permissionResume = null;
    target.permissionReport = null;
    target.permissionMute = null;
    target.permissionRecommend = null;
    target.permissionDiscuss = null;

    // The listeners capture the fragment, so they are removed before the row references are
    // dropped.
    globalView.setOnClickListener(null);
    globalView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    resumeView.setOnClickListener(null);
    resumeView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    discussView.setOnClickListener(null);
    discussView = null;
  }
}
