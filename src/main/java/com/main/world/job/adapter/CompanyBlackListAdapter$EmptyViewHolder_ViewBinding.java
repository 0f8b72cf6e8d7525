/*
 * Attaches the blacklist's empty-state holder to its single message view, found by id in the given
 * layout, and clears that field again on unbind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CompanyBlackListAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private CompanyBlackListAdapter.EmptyViewHolder target;

  @UiThread
  public CompanyBlackListAdapter$EmptyViewHolder_ViewBinding(CompanyBlackListAdapter.EmptyViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyBlackListAdapter.EmptyViewHolder target = this.target;
    // Clearing the target first makes a second unbind fail rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
