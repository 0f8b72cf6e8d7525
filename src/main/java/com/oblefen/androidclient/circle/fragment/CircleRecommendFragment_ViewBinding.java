/*
 * Attaches the recommend fragment's views to its fields and wires their click handlers, on top of
 * the views the base binding has already attached through super. Each clickable view is also kept
 * in a private field, so unbind() can later detach its listener. unbind() clears the base
 * bindings, nulls every field it set on the target and removes all four listeners. It must run at
 * most once, after the constructor, because it dereferences the stored views without a null check.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.circle.view.FloatingActionButtonMenu;
import com.main.common.view.circleimage.CircleImageView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleRecommendFragment_ViewBinding<T extends CircleRecommendFragment> extends BaseCircleFragment_ViewBinding<T> {
    /**
     * Kept only so unbind() can remove the click listener; the target's own field for the same
     * view is nulled separately.
     */
    private View viewFloatRecommendBtn;
    private View viewFabVoteBtn;
    private View viewFabActBtn;
    private View viewFabPostBtn;

    public CircleRecommendFragment_ViewBinding(final T target, View source) {
        // Base bindings come first, so the base fields are set before any of this class's lookups
        // can fail.
        super(target, source);

        View view;
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_startup, "field 'mWebView'", CustomWebView.class);
        // Throws when the id is absent from the layout; the description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.float_recommend_btn, "field 'mFloatRecommendBtn' and method 'attendClick'");
        target.mFloatRecommendBtn = Utils.castView(view, R.id.float_recommend_btn, "field 'mFloatRecommendBtn'", FloatingActionButton.class);
        viewFloatRecommendBtn = view;
        // A debouncing listener swallows a rapid repeat click, so attendClick() is not called
        // twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.attendClick();
            }
        });
        target.fabTextView = Utils.findRequiredViewAsType(source, R.id.float_post_text, "field 'fabTextView'", TextView.class);
        target.fabLayout = Utils.findRequiredViewAsType(source, R.id.float_post_layout, "field 'fabLayout'", FrameLayout.class);
        target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.floating_menu_button, "field 'mMenuLayout'", FloatingActionButtonMenu.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mTitleLayout = Utils.findRequiredView(source, R.id.line_circle_title, "field 'mTitleLayout'");
        target.mCircleIcon = Utils.findRequiredViewAsType(source, R.id.iv_circle_icon, "field 'mCircleIcon'", CircleImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_title, "field 'mTitleTv'", TextView.class);
        // All three floating menu buttons forward to the same target.onClick(v), which must tell
        // them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.fab_act_btn, "field 'fab_act_btn' and method 'onClick'");
        // This is the library FloatingActionButton type, not the circle view class used for the
        // recommend button above.
        target.fab_act_btn = Utils.castView(view, R.id.fab_act_btn, "field 'fab_act_btn'", com.github.clans.fab.FloatingActionButton.class);
        viewFabActBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_vote_btn, "field 'fab_vote_btn' and method 'onClick'");
        target.fab_vote_btn = Utils.castView(view, R.id.fab_vote_btn, "field 'fab_vote_btn'", com.github.clans.fab.FloatingActionButton.class);
        viewFabVoteBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_post_btn, "field 'fab_post_btn' and method 'onClick'");
        target.fab_post_btn = Utils.castView(view, R.id.fab_post_btn, "field 'fab_post_btn'", com.github.clans.fab.FloatingActionButton.class);
        viewFabPostBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so the clearing below works on
        // this instance whatever the base class resets.
        CircleRecommendFragment target = (CircleRecommendFragment) this.target;
        super.unbind();

        target.mWebView = null;
        target.mFloatRecommendBtn = null;
        target.fabTextView = null;
        target.fabLayout = null;
        target.mMenuLayout = null;
        target.mPullToRefreshLayout = null;
        target.mTitleLayout = null;
        target.mCircleIcon = null;
        target.mTitleTv = null;
        target.fab_act_btn = null;
        target.fab_vote_btn = null;
        target.fab_post_btn = null;

        // Listeners are removed so the views no longer hold a reference to the fragment through
        // the anonymous handlers.
        viewFloatRecommendBtn.setOnClickListener(null);
        viewFloatRecommendBtn = null;
        viewFabActBtn.setOnClickListener(null);
        viewFabActBtn = null;
        viewFabVoteBtn.setOnClickListener(null);
        viewFabVoteBtn = null;
        viewFabPostBtn.setOnClickListener(null);
        viewFabPostBtn = null;
    }
}
