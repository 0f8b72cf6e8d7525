/*
 * Binds the play list fragment's scroll-back layout, list and empty text to its fields, and wires
 * the play list title and cancel views to onPlayListClick and onCancelClick; unbind reverses all
 * of it, once.
 */
package com.main.disk.music.musicv2.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicDetailPlayListFragment_ViewBinding<T extends MusicDetailPlayListFragment> implements Unbinder {
    protected T target;

    private View playListView;
    private View cancelView;

    public MusicDetailPlayListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyTv'", TextView.class);
        // tv_playList is bound only for its click and has no field, so this class holds the view
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_playList, "method 'onPlayListClick'");
        playListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayListClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        cancelView = view;
        // Like the play list view, the cancel view forwards clicks through a debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws because the first call cleared target; the fields
        // are nulled before the listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.mRecyclerView = null;
        target.mEmptyTv = null;

        playListView.setOnClickListener(null);
        playListView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
