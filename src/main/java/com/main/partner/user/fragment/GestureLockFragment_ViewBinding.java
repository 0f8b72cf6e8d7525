/*
 * Looks up the gesture lock fragment's views inside the inflated source view, stores them in the
 * fragment's fields and wires the forget-password view to a debounced click handler. unbind
 * reverses this exactly once: it nulls the fragment's fields and detaches the listener, and a
 * second call throws.
 */
package com.main.partner.user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.LockPassWordHintView;
import com.main.common.view.LocusPassWordView;
import com.oblefen.androidclient.R;

public class GestureLockFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the bindings as cleared.
   */
  private GestureLockFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still remove the listener after it has
   * nulled that field.
   */
  private View forgetPasswordView;

  @UiThread
  public GestureLockFragment_ViewBinding(final GestureLockFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all five views.
    target.lphThumb = Utils.findRequiredViewAsType(source, R.id.lph_thumb, "field 'lphThumb'", LockPassWordHintView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lpvLock = Utils.findRequiredViewAsType(source, R.id.lpv_lock, "field 'lpvLock'", LocusPassWordView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new GestureLockForgetPasswordClick(this, target));
    target.fingerprintUnlock = Utils.findRequiredViewAsType(source, R.id.fingerprint_unlock, "field 'fingerprintUnlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lphThumb = null;
    target.tvTitle = null;
    target.lpvLock = null;
    target.tvForgetPassword = null;
    target.fingerprintUnlock = null;

    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
