/*
 * Fills GlobalPermissionTipsDialog's four view fields from an inflated layout and attaches a
 * debounced click listener to the OK view. Utils throws if a required id is missing or has the
 * wrong type. The OK view is kept so unbind can detach its listener. Unbind clears the fields and
 * throws if called a second time.
 */
package com.main.common.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class GlobalPermissionTipsDialog_ViewBinding implements Unbinder {
  private GlobalPermissionTipsDialog target;

  private View okView;

  @UiThread
  public GlobalPermissionTipsDialog_ViewBinding(final GlobalPermissionTipsDialog target,
                                                View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // One lookup serves both the tvOkBtn field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_btn_ok, "field 'tvOkBtn' and method 'onOkBtnClick'");
    target.tvOkBtn = Utils.castView(view, R.id.tv_btn_ok, "field 'tvOkBtn'", TextView.class);
    okView = view;
    view.setOnClickListener(new GlobalPermissionTipsDialogOkClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalPermissionTipsDialog target = this.target;
    // target is cleared on the first call, so a repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.tvOkBtn = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
