/*
 * Binds the list, refresh layout and scroll-back layout fields of InvitationListFragment to views
 * found by id under a root view, and clears them again in unbind. Each lookup fails at bind time
 * if the id is missing or the view has another type.
 */
package com.main.world.job.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class InvitationListFragment_ViewBinding implements Unbinder {
  private InvitationListFragment target;

  @UiThread
  public InvitationListFragment_ViewBinding(InvitationListFragment target, View source) {
    this.target = target;

    target.invitationList = Utils.findRequiredViewAsType(source, R.id.invitation_list, "field 'invitationList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationList = null;
    target.refreshLayout = null;
    target.scrollBackLayout = null;
  }
}
