/*
 * Finds the quota page's hint, balance, total and list views by id in the activity's root view and
 * assigns them to its fields. unbind clears all four and throws if it is called again.
 */
package com.main.disk.file.transfer.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class QuotaDetailActivity_ViewBinding implements Unbinder {
  private QuotaDetailActivity target;

  public QuotaDetailActivity_ViewBinding(QuotaDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so the layout must
    // provide all four.
    target.tvBalanceQuotaHint = Utils.findRequiredViewAsType(source, R.id.tv_balance_quota_hint, "field 'tvBalanceQuotaHint'", TextView.class);
    target.tvBalanceQuota = Utils.findRequiredViewAsType(source, R.id.tv_balance_quota, "field 'tvBalanceQuota'", TextView.class);
    target.tvTotalQuota = Utils.findRequiredViewAsType(source, R.id.tv_total_quota, "field 'tvTotalQuota'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuotaDetailActivity target = this.target;
    // The target is cleared on the next line, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalanceQuotaHint = null;
    target.tvBalanceQuota = null;
    target.tvTotalQuota = null;
    target.rvList = null;
  }
}
