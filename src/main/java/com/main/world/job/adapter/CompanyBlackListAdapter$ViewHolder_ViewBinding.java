/*
 * Attaches a blacklisted company row holder to its avatar image and name text, looked up by id in
 * the row view. The lookups throw if a view is absent or has another class. unbind clears the
 * holder reference, so each binding allows only one unbind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CompanyBlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyBlackListAdapter.ViewHolder target;

  @UiThread
  public CompanyBlackListAdapter$ViewHolder_ViewBinding(CompanyBlackListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyBlackListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
  }
}
