/*
 * Binds the tab strip and pager of a ShotFileListActivity and routes clicks on the collect and
 * back views to fileClick and onBackLayoutClick. The clicked views are kept in fields so unbind
 * can remove their listeners, and unbind nulls the target so a second call throws.
 */
package com.melverel.shot.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.PagerSlidingTabStripWithRedDot;

public class ShotFileListActivity_ViewBinding<T extends ShotFileListActivity> implements Unbinder {
    protected T target;

    private View collectButton;

    private View backButton;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    public ShotFileListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStripWithRedDot.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

        View view;
        view = Utils.findRequiredView(source, R.id.collect_file, "method 'fileClick'");
        collectButton = view;
        // DebouncingOnClickListener ignores further clicks on any bound view until a re-enable
        // posted to the main thread has run, so a double tap calls fileClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.fileClick();
            }

        });

        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onBackLayoutClick'");

        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackLayoutClick();
            }

        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabs = null;
        target.mViewPager = null;

        // Detaching the listeners drops the views' references to the activity through the captured
        // target.
        collectButton.setOnClickListener(null);
        collectButton = null;

        backButton.setOnClickListener(null);
        backButton = null;

        this.target = null;
    }
}
