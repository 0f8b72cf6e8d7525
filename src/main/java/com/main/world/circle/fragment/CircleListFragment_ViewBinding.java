/*
 * Binds CircleListFragment's views from the root view by id and wires grb_check_network to the
 * fragment's onCheckNetworkClick through CircleListCheckNetworkClick. The button is kept only in
 * this binding, not in the fragment, so unbind can remove its listener. unbind nulls each fragment
 * field, detaches the click listener and throws if called twice.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.QuickReturnListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleListFragment_ViewBinding implements Unbinder {
  private CircleListFragment target;

  /**
   * Held so unbind can remove the click listener, since the fragment has no field for this button.
   */
  private View checkNetworkButton;

  @UiThread
  public CircleListFragment_ViewBinding(CircleListFragment target, View source) {
    this.target = target;

    target.circleListView = Utils.findRequiredViewAsType(source, R.id.circle_list, "field 'circleListView'", QuickReturnListView.class);
    target.regetCircleListBtn = Utils.findRequiredViewAsType(source, R.id.regetCircleListBtn, "field 'regetCircleListBtn'", TextView.class);
    target.llRegetCircleListBtn = Utils.findRequiredViewAsType(source, R.id.ll_regetCircleListBtn, "field 'llRegetCircleListBtn'", LinearLayout.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
    // mGuideFollowView is checked only for presence, not for class.
    target.mGuideFollowView = Utils.findRequiredView(source, R.id.guide_follow_circles, "field 'mGuideFollowView'");
    target.mFollowBtnView = Utils.findRequiredViewAsType(source, R.id.tv_follow_circles_btn, "field 'mFollowBtnView'", TextView.class);
    target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    target.ldeNetwork = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'ldeNetwork'", LegendDefaultEmptyView.class);
    // The description names the handler method instead of a field, so a missing button reports
    // which click handler it was needed for.
    checkNetworkButton = Utils.findRequiredView(source, R.id.grb_check_network, "method 'onCheckNetworkClick'");
    // The listener keeps its own reference to the fragment, independent of target, which is why
    // unbind must remove it.
    checkNetworkButton.setOnClickListener(new CircleListCheckNetworkClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleListView = null;
    target.regetCircleListBtn = null;
    target.llRegetCircleListBtn = null;
    target.mPullToRefreshLayout = null;
    target.mGuideFollowView = null;
    target.mFollowBtnView = null;
    target.scrollBackLayout = null;
    target.ldeNetwork = null;

    // Removing the listener before dropping the button releases the listener's hold on the
    // fragment.
    checkNetworkButton.setOnClickListener(null);
    checkNetworkButton = null;
  }
}
