/*
 * Wires MusicLockActivity's view fields and click handlers to its inflated layout for ButterKnife.
 * The constructor looks up each required view by id, casts it into the matching activity field
 * and, for the five clickable controls, attaches a listener that forwards to the activity's
 * handler. The clickable views are also kept here, so unbind can detach their listeners after it
 * has nulled the activity's fields and its own target.
 */
package com.main.disk.music.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.disk.music.lrc.LrcView;
import com.oblefen.androidclient.R;

public class MusicLockActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the bindings as already cleared.
     */
    private MusicLockActivity target;

    private View prevView;
    private View nextView;
    private View playView;
    private View playModeView;
    private View favView;

    @UiThread
    public MusicLockActivity_ViewBinding(final MusicLockActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.music_detail_control_prev, "field 'mPrevIv' and method 'onPrevClick'");
        target.mPrevIv = Utils.castView(view, R.id.music_detail_control_prev, "field 'mPrevIv'", ImageView.class);
        prevView = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls onPrevClick only once.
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
        view = Utils.findRequiredView(source, R.id.music_detail_control_play_mode, "field 'mPlayModeIv' and method 'onPlayModeClick'");
        target.mPlayModeIv = Utils.castView(view, R.id.music_detail_control_play_mode, "field 'mPlayModeIv'", ImageView.class);
        playModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayModeClick();
            }
        });
        // Views without click handlers are found and cast in one step and are not kept here,
        // because unbind has no listener to remove from them.
        target.ivLockBackground = Utils.findRequiredViewAsType(source, R.id.lock_background, "field 'ivLockBackground'", ImageView.class);
        target.tvLockTime = Utils.findRequiredViewAsType(source, R.id.lock_time, "field 'tvLockTime'", TextView.class);
        target.tvLockDate = Utils.findRequiredViewAsType(source, R.id.lock_date, "field 'tvLockDate'", TextView.class);
        target.tvLocalMusicName = Utils.findRequiredViewAsType(source, R.id.lock_music_name, "field 'tvLocalMusicName'", TextView.class);
        target.tvLockMusicArtsit = Utils.findRequiredViewAsType(source, R.id.lock_music_artsit, "field 'tvLockMusicArtsit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.music_detail_fav, "field 'ivMusicDetailFav' and method 'onMusicDetailFav'");
        target.ivMusicDetailFav = Utils.castView(view, R.id.music_detail_fav, "field 'ivMusicDetailFav'", ImageView.class);
        favView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMusicDetailFav();
            }
        });
        target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcView'", LrcView.class);
        target.rlLockRoot = Utils.findRequiredViewAsType(source, R.id.lock_root, "field 'rlLockRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicLockActivity target = this.target;
        // A second unbind call fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity's next clock tick sees the null views and stops
        // its timer.
        target.mPrevIv = null;
        target.mNextIv = null;
        target.mPlayIv = null;
        target.mPlayModeIv = null;
        target.ivLockBackground = null;
        target.tvLockTime = null;
        target.tvLockDate = null;
        target.tvLocalMusicName = null;
        target.tvLockMusicArtsit = null;
        target.ivMusicDetailFav = null;
        target.lrcView = null;
        target.rlLockRoot = null;

        // Detaching each listener drops its reference to the target activity, and then the held
        // view is released.
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        playView.setOnClickListener(null);
        playView = null;
        playModeView.setOnClickListener(null);
        playModeView = null;
        favView.setOnClickListener(null);
        favView = null;
    }
}
