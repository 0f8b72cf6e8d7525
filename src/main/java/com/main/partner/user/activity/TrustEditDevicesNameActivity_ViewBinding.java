/*
 * Binds the content EditText and the clear ImageView of TrustEditDevicesNameActivity by id,
 * failing at bind time if either is absent, and nulls both fields on unbind.
 */
package com.main.partner.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TrustEditDevicesNameActivity_ViewBinding implements Unbinder {
  private TrustEditDevicesNameActivity target;

  @UiThread
  public TrustEditDevicesNameActivity_ViewBinding(TrustEditDevicesNameActivity target,
      View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrustEditDevicesNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the exception above.
    this.target = null;

    target.etContent = null;
    target.ivClear = null;
  }
}
