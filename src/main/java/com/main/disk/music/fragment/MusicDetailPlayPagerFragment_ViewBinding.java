/*
 * Looks up the pager and empty cover in the inflated view and assigns them to the fragment's
 * fields; unbind clears them.
 */
package com.main.disk.music.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPlayPagerFragment_ViewBinding implements Unbinder {
    private MusicDetailPlayPagerFragment target;

    @UiThread
    public MusicDetailPlayPagerFragment_ViewBinding(MusicDetailPlayPagerFragment target, View source) {
        this.target = target;

        // The fragment's fields are package-private so this class can assign them directly.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.emptyCover = Utils.findRequiredViewAsType(source, R.id.default_empty_cover, "field 'emptyCover'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicDetailPlayPagerFragment target = this.target;
        // A second unbind fails here because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the fragment from holding views after unbinding.
        target.mViewPager = null;
        target.emptyCover = null;
    }
}
