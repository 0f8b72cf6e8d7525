/*
 * Fills CircleListFragment's list, retry button, refresh layout, follow-guide views and
 * scroll-back layout from the inflated view by id, and nulls them on unbind. It attaches no
 * listeners, so unbind only clears fields and then the target; a second unbind throws.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.QuickReturnListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleListFragment_ViewBinding<T extends CircleListFragment> implements Unbinder {
    protected T target;

    public CircleListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required; a missing view or a wrong type throws and stops the rest from
        // binding.
        target.circleListView = Utils.findRequiredViewAsType(source, R.id.circle_list, "field 'circleListView'", QuickReturnListView.class);
        target.regetCircleListBtn = Utils.findRequiredViewAsType(source, R.id.regetCircleListBtn, "field 'regetCircleListBtn'", Button.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        // mGuideFollowView is taken as a plain View with no cast; mFollowBtnView below must be a
        // TextView.
        target.mGuideFollowView = Utils.findRequiredView(source, R.id.guide_follow_circles, "field 'mGuideFollowView'");
        target.mFollowBtnView = Utils.findRequiredViewAsType(source, R.id.tv_follow_circles_btn, "field 'mFollowBtnView'", TextView.class);
        target.scroll_back_layout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scroll_back_layout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Target is null after the first unbind, so this throws on a repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.circleListView = null;
        target.regetCircleListBtn = null;
        target.mPullToRefreshLayout = null;
        target.mGuideFollowView = null;
        target.mFollowBtnView = null;
        target.scroll_back_layout = null;

        this.target = null;
    }
}
