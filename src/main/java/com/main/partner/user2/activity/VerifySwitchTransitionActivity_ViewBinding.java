/*
 * Butter Knife binding that finds the switch button, top layout and icon by id and casts them to
 * their field types. It attaches a debouncing click listener that forwards to onSwitchBtnClick. It
 * keeps the raw button view so that unbind can detach the listener after the activity fields are
 * set to null.
 */
package com.main.partner.user2.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VerifySwitchTransitionActivity_ViewBinding<T extends VerifySwitchTransitionActivity> implements Unbinder {
  protected T target;

  private View switchButtonView;

  public VerifySwitchTransitionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.switch_button, "field 'mSwitchBtn' and method 'onSwitchBtnClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.switch_button, "field 'mSwitchBtn'", Button.class);
    // Kept separately because unbind sets target.mSwitchBtn to null before it detaches the
    // listener.
    switchButtonView = view;
    // Ignores clicks that follow the previous one too quickly, so the switch screen is not opened
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchBtnClick();
      }
    });
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mVerifyIcon = Utils.findRequiredViewAsType(source, R.id.verify_icon, "field 'mVerifyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwitchBtn = null;
    target.mTopLayout = null;
    target.mVerifyIcon = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;

    this.target = null;
  }
}
