/*
 * Butter Knife binder for ShowActivityFragment. It assigns the homeText ImageView and links
 * btn_positive to onCancelDialog through ShowActivityCancelDialogClick, keeping that view so
 * unbind can detach it. unbind nulls the field and the listener and throws if called twice.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShowActivityFragment_ViewBinding implements Unbinder {
  private ShowActivityFragment target;

  private View positiveButtonView;

  @UiThread
  public ShowActivityFragment_ViewBinding(final ShowActivityFragment target, View source) {
    this.target = target;

    View view;
    target.homeText = Utils.findRequiredViewAsType(source, R.id.iv_home_text, "field 'homeText'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_positive, "method 'onCancelDialog'");
    positiveButtonView = view;
    view.setOnClickListener(new ShowActivityCancelDialogClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeText = null;

    // Removing the listener cuts the click path back to the fragment once the bindings are
    // cleared.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
