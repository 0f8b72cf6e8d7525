/*
 * Binds the fragment's RecyclerView and AutoScrollBackLayout by id from its root view, and nulls
 * them in unbind, which throws if called twice.
 */
package com.main.disk.file.file.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ReceiveMemberFragment_ViewBinding implements Unbinder {
  private ReceiveMemberFragment target;

  public ReceiveMemberFragment_ViewBinding(ReceiveMemberFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // Fails if the view with this id cannot be cast to AutoScrollBackLayout.
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment no longer holds the old views.
    target.rvContent = null;
    target.scrollBackLayout = null;
  }
}
