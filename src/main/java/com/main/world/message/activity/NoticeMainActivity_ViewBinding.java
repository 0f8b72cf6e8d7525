/*
 * Connects NoticeMainActivity to its layout. The constructor finds the view pager, the red-dot tab
 * strip and the back layout in the root view and stores them in the activity. unbind releases all
 * of them. The stored activity reference also marks whether the binding is still live, so unbind
 * can succeed only once.
 */
package com.main.world.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class NoticeMainActivity_ViewBinding implements Unbinder {
    private NoticeMainActivity activity;
    private View backLayoutView;

    @UiThread
    public NoticeMainActivity_ViewBinding(final NoticeMainActivity activity, View rootView) {
        this.activity = activity;
        activity.mViewPager = Utils.findRequiredViewAsType(rootView, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        activity.mTabs = Utils.findRequiredViewAsType(rootView, R.id.tabs, "field 'mTabs'", PagerSlidingTabStripWithRedDot.class);

        // The back layout is kept in a field only so unbind can detach its listener. The
        // debouncing listener drops rapid repeat taps before calling onBackLayoutClick.
        backLayoutView = Utils.findRequiredView(rootView, R.id.back_layout, "method 'onBackLayoutClick'");
        backLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onBackLayoutClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticeMainActivity activity = this.activity;
        // A second unbind fails here, before any field is cleared.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mViewPager = null;
        activity.mTabs = null;
        this.backLayoutView.setOnClickListener(null);
        this.backLayoutView = null;
    }
}
