/*
 * Attaches the company list's empty-state holder to its views. The constructor looks up the
 * container and the message text by id and stores them on the holder, and unbind clears both
 * fields again.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CompanyAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private CompanyAdapter.EmptyViewHolder target;

  @UiThread
  public CompanyAdapter$EmptyViewHolder_ViewBinding(CompanyAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyAdapter.EmptyViewHolder target = this.target;
    // A cleared target marks an earlier unbind, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.textView = null;
  }
}
