/*
 * Connects MusicDownloadedFragment to its layout. Each annotated field is filled from the source
 * view by id, and the header layout and manage button are wired through debouncing click listeners
 * to onPlayAllClick and onManageClick. unbind reverses this: it nulls the fields, detaches both
 * listeners, and refuses a second call.
 */
package com.main.disk.music.musicv2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDownloadedFragment_ViewBinding<T extends MusicDownloadedFragment> implements Unbinder {
    protected T target;
    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View headerLayoutView;
    private View manageView;

    public MusicDownloadedFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // If an id is missing or has the wrong type, findRequiredViewAsType throws, naming the
        // field in its message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);
        View view;
        // The header is both a bound field and the play-all click target.
        view = Utils.findRequiredView(source, R.id.music_play_manage_root_layout, "field 'mHeaderLayout' and method 'onPlayAllClick'");
        target.mHeaderLayout = view;
        headerLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPlayAllClick();
            }
        });
        target.mTotalCountIv = Utils.findRequiredViewAsType(source, R.id.count, "field 'mTotalCountIv'", TextView.class);
        target.mPlayPauseIv = Utils.findRequiredViewAsType(source, R.id.play_pause_btn, "field 'mPlayPauseIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.music_manage, "method 'onManageClick'");
        manageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManageClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a first unbind, so calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.autoScrollBackLayout = null;
        target.mEmptyTv = null;
        target.mHeaderLayout = null;
        target.mTotalCountIv = null;
        target.mPlayPauseIv = null;

        headerLayoutView.setOnClickListener(null);
        headerLayoutView = null;
        manageView.setOnClickListener(null);
        manageView = null;


        this.target = null;
    }
}
