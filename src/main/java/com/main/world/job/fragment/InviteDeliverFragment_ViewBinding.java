/*
 * Binds the list, refresh layout and nested scroll view fields of InviteDeliverFragment to views
 * found by id under a root view, and clears them in unbind. Each lookup fails at bind time if the
 * id is missing or the view has another type.
 */
package com.main.world.job.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class InviteDeliverFragment_ViewBinding implements Unbinder {
  private InviteDeliverFragment target;

  @UiThread
  public InviteDeliverFragment_ViewBinding(InviteDeliverFragment target, View source) {
    this.target = target;

    target.invitationList = Utils.findRequiredViewAsType(source, R.id.invitation_list, "field 'invitationList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteDeliverFragment target = this.target;
    // A null target means unbind already ran, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationList = null;
    target.refreshLayout = null;
    target.nestedScrollView = null;
  }
}
