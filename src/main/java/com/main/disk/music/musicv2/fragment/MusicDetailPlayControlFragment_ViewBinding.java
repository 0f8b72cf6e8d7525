/*
 * Binds the control fragment's six views to its fields and routes the three button clicks to
 * onPrevClick, onNextClick and onPlayClick. The constructor fills the fields and click listeners,
 * and unbind clears them all and may run only once.
 */
package com.main.disk.music.musicv2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDetailPlayControlFragment_ViewBinding<T extends MusicDetailPlayControlFragment> implements Unbinder {
    protected T target;

    private View prevView;
    private View nextView;
    private View playView;

    public MusicDetailPlayControlFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, using this description
        // in its message; castView then checks that the view is an ImageView.
        view = Utils.findRequiredView(source, R.id.music_detail_control_prev, "field 'mPrevIv' and method 'onPrevClick'");
        target.mPrevIv = Utils.castView(view, R.id.music_detail_control_prev, "field 'mPrevIv'", ImageView.class);
        prevView = view;
        // The debouncing listener filters rapid repeat clicks before doClick forwards to the
        // fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.music_detail_control_next, "field 'mNextIv' and method 'onNextClick'");
        target.mNextIv = Utils.castView(view, R.id.music_detail_control_next, "field 'mNextIv'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.music_detail_control_play, "field 'mPlayIv' and method 'onPlayClick'");
        target.mPlayIv = Utils.castView(view, R.id.music_detail_control_play, "field 'mPlayIv'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayClick();
            }
        });
        target.mPlaySeekBar = Utils.findRequiredViewAsType(source, R.id.music_detail_play_seek_bar, "field 'mPlaySeekBar'", SeekBar.class);
        target.mCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.music_detail_play_current_time, "field 'mCurrentTimeTv'", TextView.class);
        target.mTotalTimeTv = Utils.findRequiredViewAsType(source, R.id.music_detail_play_total_time, "field 'mTotalTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is unbound at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPrevIv = null;
        target.mNextIv = null;
        target.mPlayIv = null;
        target.mPlaySeekBar = null;
        target.mCurrentTimeTv = null;
        target.mTotalTimeTv = null;

        // Removing the listeners drops the views' references back to the fragment through the
        // anonymous classes.
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        playView.setOnClickListener(null);
        playView = null;

        this.target = null;
    }
}
