/*
 * Connects ResumeTradeFragment's two view fields to the views with the matching ids under the
 * given root, and clears them again on unbind. findRequiredViewAsType fails if an id is absent or
 * the view has a different type.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ResumeTradeFragment_ViewBinding implements Unbinder {
  private ResumeTradeFragment target;

  @UiThread
  public ResumeTradeFragment_ViewBinding(ResumeTradeFragment target, View source) {
    this.target = target;

    target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    target.mPosListView = Utils.findRequiredViewAsType(source, R.id.position_list, "field 'mPosListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumeTradeFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoScrollBackLayout = null;
    target.mPosListView = null;
  }
}
