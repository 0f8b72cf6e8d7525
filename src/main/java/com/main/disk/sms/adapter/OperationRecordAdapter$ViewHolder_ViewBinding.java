/*
 * Wires the four views of an operation-record row into OperationRecordAdapter.ViewHolder, and
 * later releases them. The constructor resolves each field by id and fails at once if a view is
 * missing or is of the wrong type, and unbind drops the references again.
 */
package com.main.disk.sms.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class OperationRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OperationRecordAdapter.ViewHolder target;

  @UiThread
  public OperationRecordAdapter$ViewHolder_ViewBinding(OperationRecordAdapter.ViewHolder target,
          View source) {
    this.target = target;

    target.ivOperationLogo = Utils.findRequiredViewAsType(source, R.id.iv_operation_logo, "field 'ivOperationLogo'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationDetail = Utils.findRequiredViewAsType(source, R.id.tv_operation_detail, "field 'tvOperationDetail'", TextView.class);
    target.tvOperationTime = Utils.findRequiredViewAsType(source, R.id.tv_operation_time, "field 'tvOperationTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationRecordAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws instead of passing
    // silently, and each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder can no longer be reached through this binding.
    this.target = null;

    target.ivOperationLogo = null;
    target.tvOperationTitle = null;
    target.tvOperationDetail = null;
    target.tvOperationTime = null;
  }
}
