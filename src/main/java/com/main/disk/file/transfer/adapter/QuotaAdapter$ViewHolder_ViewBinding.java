/*
 * Binds a quota row's name and count TextViews onto QuotaAdapter.ViewHolder by id, and nulls them
 * in unbind, which works only once.
 */
package com.main.disk.file.transfer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class QuotaAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuotaAdapter.ViewHolder target;

  public QuotaAdapter$ViewHolder_ViewBinding(QuotaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row view as TextViews, or construction throws.
    target.tvQuotaName = Utils.findRequiredViewAsType(source, R.id.tv_quota_name, "field 'tvQuotaName'", TextView.class);
    target.tvQuotaCount = Utils.findRequiredViewAsType(source, R.id.tv_quota_count, "field 'tvQuotaCount'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotaAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuotaName = null;
    target.tvQuotaCount = null;
  }
}
