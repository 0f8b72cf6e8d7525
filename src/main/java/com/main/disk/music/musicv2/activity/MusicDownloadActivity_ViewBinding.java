/*
 * Binds the download screen's tab strip and pager into the activity's fields and clears them again
 * on unbind. Utils.findRequiredViewAsType fails if either view is missing or has the wrong type.
 */
package com.main.disk.music.musicv2.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class MusicDownloadActivity_ViewBinding<T extends MusicDownloadActivity> implements Unbinder {
    protected T target;

    public MusicDownloadActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.pager_sliding_indicator, "field 'mIndicator'", PagerSlidingTabStripWithRedDot.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIndicator = null;
        target.mViewPager = null;

        this.target = null;
    }
}
