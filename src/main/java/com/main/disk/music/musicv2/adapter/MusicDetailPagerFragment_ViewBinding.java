/*
 * Binds the page fragment's two cover images by id into its animateImage and transparentCover
 * fields. Clicks on either image go to onCoverClick through ButterKnife's debouncing listener.
 * unbind clears the fields and listeners, and a second call throws. The fields and the method must
 * be reachable from this package.
 */
package com.main.disk.music.musicv2.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPagerFragment_ViewBinding<T extends MusicDetailPagerFragment> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View animateCoverView;
    private View transparentCoverView;

    public MusicDetailPagerFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // Throws when the layout lacks the id, and the message names the field and the method.
        view = Utils.findRequiredView(source, R.id.civ_animate_cover, "field 'animateImage' and method 'onCoverClick'");
        target.animateImage = Utils.castView(view, R.id.civ_animate_cover, "field 'animateImage'", CircleImageView.class);
        animateCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoverClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_transparent_cover, "field 'transparentCover' and method 'onCoverClick'");
        target.transparentCover = Utils.castView(view, R.id.civ_transparent_cover, "field 'transparentCover'", CircleImageView.class);
        transparentCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCoverClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.animateImage = null;
        target.transparentCover = null;

        animateCoverView.setOnClickListener(null);
        animateCoverView = null;
        transparentCoverView.setOnClickListener(null);
        transparentCoverView = null;

        this.target = null;
    }
}
