/*
 * Connects AboutFragment to its layout: the constructor assigns new_icon and attaches one
 * debounced listener to each of the rating, welcome, check_version and introduction views. Every
 * listener forwards the clicked view to onClick. unbind clears the field and the four listeners
 * and can run only once.
 */
package com.oblefen.androidclient.settings.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these four fields keeps the view a listener was set on, so unbind can detach it.
   */
  private View ratingView;

  private View welcomeView;

  private View checkVersionView;

  private View introductionView;

  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.new_icon = Utils.findRequiredViewAsType(source, R.id.new_icon, "field 'new_icon'", ImageView.class);
    // No fragment field is set for this view; only the click is bound, and onClick tells the
    // buttons apart by the id of v.
    view = Utils.findRequiredView(source, R.id.rating, "method 'onClick'");
    ratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome, "method 'onClick'");
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version, "method 'onClick'");
    checkVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduction, "method 'onClick'");
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.new_icon = null;

    ratingView.setOnClickListener(null);
    ratingView = null;
    welcomeView.setOnClickListener(null);
    welcomeView = null;
    checkVersionView.setOnClickListener(null);
    checkVersionView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;

    this.target = null;
  }
}
