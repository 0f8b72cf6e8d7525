/*
 * Wires the marker row holder's two text views from an inflated row view, and clears them again on
 * unbind. Both lookups are required, so the view must contain both ids. unbind may run once; a
 * second call throws because target is already null.
 */
package com.oblefen.androidclient.circle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotDynamicFragmentAdapter$ViewHolderLine_ViewBinding<T extends HotDynamicFragmentAdapter.ViewHolderLine> implements Unbinder {
  protected T target;

  public HotDynamicFragmentAdapter$ViewHolderLine_ViewBinding(T target, View source) {
    this.target = target;

    target.lastReadTimeText = Utils.findRequiredViewAsType(source, R.id.tv_last_read_time, "field 'lastReadTimeText'", TextView.class);
    target.clickRefreshTv = Utils.findRequiredViewAsType(source, R.id.tv_click_refresh, "field 'clickRefreshTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lastReadTimeText = null;
    target.clickRefreshTv = null;

    this.target = null;
  }
}
