/*
 * ButterKnife binding for CreateCircleActivity. It finds the required iv_clear view, stores it in
 * the activity's field as an ImageView, and wires its debounced clicks to the activity's clear
 * method. unbind clears the field and the listener, and it fails if called twice.
 */
package com.main.world.circle.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CreateCircleActivity_ViewBinding implements Unbinder {
  private CreateCircleActivity target;

  private View clearView;

  @UiThread
  public CreateCircleActivity_ViewBinding(final CreateCircleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clear'");
    // castView throws if the view found is not an ImageView.
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_clear = null;

    // clearView keeps the view after the activity's field is nulled, so its listener can still be
    // removed here.
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
