/*
 * Connects the tab fragment's fields and click handlers to its inflated layout and later releases
 * them. The constructor finds the tab strip, pager and edit text by id. It attaches debouncing
 * click listeners to the edit text and the back view, and both forward to
 * UserInfoSlideFragment.onClick. unbind nulls the fields and detaches those listeners, and it may
 * run only once.
 */
package com.main.partner.settings.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class UserInfoSlideFragment_ViewBinding implements Unbinder {
    private UserInfoSlideFragment target;

    /**
     * Held so that unbind can remove the listeners set here; the fragment has no field for the
     * back view.
     */
    private View tvEditView;
    private View backView;

    @UiThread
    public UserInfoSlideFragment_ViewBinding(final UserInfoSlideFragment target, View source) {
        this.target = target;
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", PagerSlidingTabStripWithRedDot.class);
        target.mViewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPage'", ViewPager.class);
        // Fetched once as a plain View and then cast, so the same instance serves both the field
        // and the click listener.
        tvEditView = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
        target.tvEdit = Utils.castView(tvEditView, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        // The debouncing listener ignores a tap that comes in before the previous one has been
        // handled.
        tvEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoSlideFragment target = this.target;
        // A repeated unbind throws rather than clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageIndicator = null;
        target.mViewPage = null;
        target.tvEdit = null;

        // Detaching the listeners drops the anonymous classes that hold the target fragment.
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
