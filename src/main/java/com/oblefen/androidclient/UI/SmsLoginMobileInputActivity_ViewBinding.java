/*
 * Binds the clear icon of SmsLoginMobileInputActivity to its iv_clear field and its clear method,
 * and undoes both in unbind. The constructor throws if iv_clear is missing or is not an ImageView,
 * and unbind throws if it is called twice.
 */
package com.oblefen.androidclient.UI;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SmsLoginMobileInputActivity_ViewBinding<T extends SmsLoginMobileInputActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener, which holds a reference to target.
   */
  private View clearView;

  public SmsLoginMobileInputActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'clear'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_clear = null;

    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
