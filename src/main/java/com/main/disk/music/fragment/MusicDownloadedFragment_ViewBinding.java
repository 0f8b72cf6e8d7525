/*
 * Binds the views of MusicDownloadedFragment from its inflated layout and routes clicks on the
 * header and on the manage button to onPlayAllClick and onManageClick. The constructor assigns
 * each bound field directly on the fragment, and Utils.findRequiredView fails if an id is absent.
 * unbind reverses this and may run only once, because a second call finds the fragment reference
 * cleared and throws.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDownloadedFragment_ViewBinding implements Unbinder {
    private MusicDownloadedFragment fragment;

    /**
     * The click targets are kept so unbind can detach their listeners after the fragment's fields
     * are nulled.
     */
    private View headerView;
    private View manageView;

    @UiThread
    public MusicDownloadedFragment_ViewBinding(MusicDownloadedFragment musicDownloadedFragment, View view) {
        this.fragment = musicDownloadedFragment;
        musicDownloadedFragment.mRecyclerView = Utils.findRequiredViewAsType(view
                , R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        musicDownloadedFragment.autoScrollBackLayout = Utils.findRequiredViewAsType(view
                , R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        musicDownloadedFragment.mEmptyTv = Utils.findRequiredViewAsType(view
                , R.id.empty, "field 'mEmptyTv'", TextView.class);
        // One view serves both as the mHeaderLayout field and as the play-all click target, which
        // is why the missing-view message names both.
        View headerLayout = Utils.findRequiredView(view, R.id.music_play_manage_root_layout, "field 'mHeaderLayout' and method 'onPlayAllClick'");
        musicDownloadedFragment.mHeaderLayout = headerLayout;
        headerView = headerLayout;
        // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
        // handled.
        headerLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                musicDownloadedFragment.onPlayAllClick();
            }
        });
        musicDownloadedFragment.mTotalCountIv = Utils.findRequiredViewAsType(view
                , R.id.count, "field 'mTotalCountIv'", TextView.class);
        musicDownloadedFragment.mPlayPauseIv = Utils.findRequiredViewAsType(view, R.id.play_pause_btn, "field 'mPlayPauseIv'", ImageView.class);

        // music_manage is bound only for its click; no fragment field receives it.
        manageView = Utils.findRequiredView(view, R.id.music_manage, "method 'onManageClick'");
        manageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                musicDownloadedFragment.onManageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicDownloadedFragment musicDownloadedFragment = this.fragment;
        if (musicDownloadedFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference first makes any later unbind throw instead of touching views that
        // are already nulled.
        this.fragment = null;
        musicDownloadedFragment.mRecyclerView = null;
        musicDownloadedFragment.autoScrollBackLayout = null;
        musicDownloadedFragment.mEmptyTv = null;
        musicDownloadedFragment.mHeaderLayout = null;
        musicDownloadedFragment.mTotalCountIv = null;
        musicDownloadedFragment.mPlayPauseIv = null;
        headerView.setOnClickListener(null);
        headerView = null;

        manageView.setOnClickListener(null);
        manageView = null;
    }
}
