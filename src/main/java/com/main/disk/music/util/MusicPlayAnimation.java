package com.main.disk.music.util;

import android.widget.ImageView;

import com.main.disk.music.musicv2.anim.MusicPlaybackAnimator;

/**
 * The "now playing" mark of one list row: the bars of MusicPlaybackAnimator, in the given colour,
 * shown in the row's image view.
 */
public class MusicPlayAnimation {

    private final ImageView view;
    private final MusicPlaybackAnimator animator;

    public MusicPlayAnimation(ImageView view, int color) {
        this.view = view;
        this.animator = MusicPlaybackAnimator.create(view.getContext(), color);
    }

    public void startAnimation() {
        animator.start(view);
    }

    /** Shows the bars standing still. */
    public void stopAnimation() {
        view.setImageDrawable(animator.getAnimationDrawable());
        animator.stop(view);
    }

    public void start() {
        startAnimation();
    }

    public void stop() {
        stopAnimation();
    }
}
