/*
 * Binds CheckGestureLockActivity's views. The constructor looks up the avatar view and the
 * forget-password view in the given root and wires a click on the latter to the activity's
 * onClick; unbind releases them.
 */
package com.main.partner.user2.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class CheckGestureLockActivity_ViewBinding<T extends CheckGestureLockActivity> implements Unbinder {
  protected T target;

  private View forgetPasswordView;

  public CheckGestureLockActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing or the view has another type, so layout
    // mismatches surface at bind time.
    target.ivUserFace = Utils.findRequiredViewAsType(source, R.id.iv_user_face, "field 'ivUserFace'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // forwards only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivUserFace = null;

    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    this.target = null;
  }
}
