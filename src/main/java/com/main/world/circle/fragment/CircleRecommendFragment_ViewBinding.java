/*
 * Binds each annotated field of CircleRecommendFragment to its view in the inflated layout and
 * routes clicks to attendClick or onClick. The constructor does all the binding at once from
 * source, and unbind undoes it by nulling the fields and removing the click listeners.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.main.world.circle.view.FloatingActionButton;
import com.main.world.circle.view.FloatingActionButtonMenu;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleRecommendFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
    private CircleRecommendFragment target;
    /**
     * Clickable views are kept here so unbind can detach their listeners after the fragment's
     * fields are nulled.
     */
    private View floatRecommendView;
    private View fabActView;
    private View fabVoteView;
    private View fabPostView;

    @UiThread
    public CircleRecommendFragment_ViewBinding(CircleRecommendFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_startup, "field 'mWebView'", CustomWebView.class);
        // The description string names the field and method and is used in the error raised when
        // the id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.float_recommend_btn, "field 'mFloatRecommendBtn' and method 'attendClick'");
        target.mFloatRecommendBtn = Utils.castView(view,
                R.id.float_recommend_btn, "field 'mFloatRecommendBtn'", FloatingActionButton.class);
        floatRecommendView = view;
        // The debouncing listener collapses rapid repeated taps into a single attendClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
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
        view = Utils.findRequiredView(source, R.id.fab_act_btn, "field 'fab_act_btn' and method 'onClick'");
        // Fully qualified because the imported FloatingActionButton is the circle view class used
        // for the recommend button.
        target.fab_act_btn = Utils.castView(view, R.id.fab_act_btn, "field 'fab_act_btn'", com.github.clans.fab.FloatingActionButton.class);
        fabActView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three type buttons share onClick, which tells them apart by view id.
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_vote_btn, "field 'fab_vote_btn' and method 'onClick'");
        target.fab_vote_btn = Utils.castView(view, R.id.fab_vote_btn, "field 'fab_vote_btn'", com.github.clans.fab.FloatingActionButton.class);
        fabVoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_post_btn, "field 'fab_post_btn' and method 'onClick'");
        target.fab_post_btn = Utils.castView(view, R.id.fab_post_btn, "field 'fab_post_btn'", com.github.clans.fab.FloatingActionButton.class);
        fabPostView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        CircleRecommendFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the check above catches any later call.
        this.target = null;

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

        // Detaching the listeners stops a late tap from reaching a fragment whose fields are now
        // null.
        floatRecommendView.setOnClickListener(null);
        floatRecommendView = null;
        fabActView.setOnClickListener(null);
        fabActView = null;
        fabVoteView.setOnClickListener(null);
        fabVoteView = null;
        fabPostView.setOnClickListener(null);
        fabPostView = null;

        // The base class then unbinds whatever fields it bound itself.
        super.unbind();
    }
}
