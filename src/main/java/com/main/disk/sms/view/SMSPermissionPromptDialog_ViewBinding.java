/*
 * Binds SMSPermissionPromptDialog's OK button from its inflated layout and sends clicks,
 * debounced, to onOkBtnClick. This dialog binds only the button field and its listener. unbind
 * clears them again.
 */
package com.main.disk.sms.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SMSPermissionPromptDialog_ViewBinding implements Unbinder {
  private SMSPermissionPromptDialog target;

  private View okBtnView;

  @UiThread
  public SMSPermissionPromptDialog_ViewBinding(final SMSPermissionPromptDialog target,
      View source) {
    this.target = target;

    View view;
    // A layout without tv_btn_ok makes binding fail here with a message that names the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.tv_btn_ok, "field 'tvOkBtn' and method 'onOkBtnClick'");
    target.tvOkBtn = Utils.castView(view, R.id.tv_btn_ok, "field 'tvOkBtn'", TextView.class);
    // The button is kept so that unbind can remove the listener; the target's field is nulled
    // separately.
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSPermissionPromptDialog target = this.target;
    // Binding may be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOkBtn = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
