/*
 * Butter Knife view binding for PostMainActivity. The constructor looks up each required view in
 * source, checks the type where one is given, assigns it to the activity's fields, and wires the
 * bottom FAB background to the activity's closeFabBg. unbind nulls every field, detaches that
 * click listener, and clears the target. A second call throws IllegalStateException.
 */
package com.oblefen.androidclient.circle.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingIndicator;
import com.main.common.view.circleimage.CircleImageView;

public class PostMainActivity_ViewBinding<T extends PostMainActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can remove the click listener after the target's own field has been
     * nulled.
     */
    private View bottomFabBgView;

    public PostMainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType also casts to the given class and throws if the view is missing
        // or of another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_post_main, "field 'mViewPager'", ViewPager.class);
        target.mSegmentGroup = Utils.findRequiredViewAsType(source, R.id.segment_group, "field 'mSegmentGroup'", PagerSlidingIndicator.class);
        target.mErrorView = Utils.findRequiredView(source, R.id.view_circle_error, "field 'mErrorView'");
        target.mMainContent = Utils.findRequiredView(source, R.id.content_main, "field 'mMainContent'");
        target.mFabBg = Utils.findRequiredView(source, R.id.fab_bg, "field 'mFabBg'");
        View fab_bg = Utils.findRequiredView(source, R.id.fab_bottom_bg, "field 'mBottomFabBg' and method 'closeFabBg'");
        target.mBottomFabBg = fab_bg;
        bottomFabBgView = fab_bg;
        // A debouncing listener, so a rapid second click is dropped rather than calling closeFabBg
        // twice.
        fab_bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeFabBg();
            }
        });

        target.toolbar_iv = Utils.findRequiredViewAsType(source, R.id.toolbar_iv, "field 'toolbar_iv'", CircleImageView.class);
        target.noconnect = Utils.findRequiredViewAsType(source, R.id.noconnect, "field 'noconnect'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.mSegmentGroup = null;
        target.mErrorView = null;
        target.mMainContent = null;
        target.mFabBg = null;
        target.mBottomFabBg = null;
        target.toolbar_iv = null;
        target.noconnect = null;

        // The listener captures target, so it is detached here; otherwise the view would keep the
        // activity reachable after unbinding.
        bottomFabBgView.setOnClickListener(null);
        bottomFabBgView = null;

        this.target = null;
    }
}
