/*
 * Binds the two circular cover views of MusicDetailPagerFragmentV2 and routes a click on either
 * one to its onCoverClick. The constructor looks up each view by id, fails if it is missing or of
 * the wrong type, and stores it in the fragment's field. It also keeps each view so unbind can
 * remove the listeners. unbind clears everything and works only once.
 */
package com.main.disk.music.musicv2.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class MusicDetailPagerFragmentV2_ViewBinding<T extends MusicDetailPagerFragmentV2> implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as released.
     */
    protected T target;

    private View animateCoverView;
    private View transparentCoverView;

    public MusicDetailPagerFragmentV2_ViewBinding(final T target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.civ_animate_cover, "field 'animateImage' and method 'onCoverClick'");
        target.animateImage = Utils.castView(view, R.id.civ_animate_cover, "field 'animateImage'", CircleImageView.class);
        animateCoverView = view;
        // A debouncing listener, so that repeated quick taps do not all call onCoverClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCoverClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.civ_transparent_cover, "field 'transparentCover' and method 'onCoverClick'");
        target.transparentCover = Utils.castView(view, R.id.civ_transparent_cover, "field 'transparentCover'", CircleImageView.class);
        transparentCoverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCoverClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.animateImage = null;
        target.transparentCover = null;

        // Listeners are removed so the views stop calling into the released fragment.
        animateCoverView.setOnClickListener(null);
        animateCoverView = null;
        transparentCoverView.setOnClickListener(null);
        transparentCoverView = null;

        this.target = null;
    }
}
