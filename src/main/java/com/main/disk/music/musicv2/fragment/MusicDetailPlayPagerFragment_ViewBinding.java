/*
 * Looks up the pager and the empty cover in the inflated view by id and assigns them to the
 * fragment's fields, and unbind sets both back to null. After the first unbind the target is null,
 * so a second call throws IllegalStateException.
 */
package com.main.disk.music.musicv2.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPlayPagerFragment_ViewBinding<T extends MusicDetailPlayPagerFragment> implements Unbinder {
    protected T target;

    public MusicDetailPlayPagerFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.emptyCover = Utils.findRequiredViewAsType(source, R.id.default_empty_cover, "field 'emptyCover'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewPager = null;
        target.emptyCover = null;

        this.target = null;
    }
}
