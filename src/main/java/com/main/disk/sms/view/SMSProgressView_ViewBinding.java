/*
 * Fills SMSProgressView's five child-view fields from the inflated layout, and unbind nulls them
 * again. No listeners are attached here, because the view sets its own click handler on llSync.
 */
package com.main.disk.sms.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.CircleProgressbar;
import com.oblefen.androidclient.R;

public class SMSProgressView_ViewBinding implements Unbinder {
  private SMSProgressView target;

  @UiThread
  public SMSProgressView_ViewBinding(SMSProgressView target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, with a message
    // that names the field.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircleProgressbar.class);
    target.tvSyncType = Utils.findRequiredViewAsType(source, R.id.tv_sync_type, "field 'tvSyncType'", TextView.class);
    target.tvSyncProgress = Utils.findRequiredViewAsType(source, R.id.tv_sync_progress, "field 'tvSyncProgress'", TextView.class);
    target.ivSMSDefault = Utils.findRequiredViewAsType(source, R.id.iv_sms_default, "field 'ivSMSDefault'", ImageView.class);
    target.llSync = Utils.findRequiredViewAsType(source, R.id.ll_sync, "field 'llSync'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSProgressView target = this.target;
    // unbind can run only once; after that, target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view's fields are null, so calls such as setPercent would fail until the
    // view is bound again.
    target.progress = null;
    target.tvSyncType = null;
    target.tvSyncProgress = null;
    target.ivSMSDefault = null;
    target.llSync = null;
  }
}
