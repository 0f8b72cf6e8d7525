/*
 * Connects SMSBackupDataNoneDialog to its inflated layout. It fills the OK button and description
 * fields and sends OK clicks to onOkBtnClick through a debouncing listener. unbind undoes all of
 * this and can run only once.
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

public class SMSBackupDataNoneDialog_ViewBinding implements Unbinder {
  private SMSBackupDataNoneDialog target;

  private View okBtnView;

  @UiThread
  public SMSBackupDataNoneDialog_ViewBinding(final SMSBackupDataNoneDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the layout lacks tv_btn_ok, rather than leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.tv_btn_ok, "field 'tvOkBtn' and method 'onOkBtnClick'");
    target.tvOkBtn = Utils.castView(view, R.id.tv_btn_ok, "field 'tvOkBtn'", TextView.class);
    // The button is kept here so that unbind can detach its click listener after the target fields
    // are cleared.
    okBtnView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks makes one dismiss
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtnClick();
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSBackupDataNoneDialog target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOkBtn = null;
    target.tvDesc = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
