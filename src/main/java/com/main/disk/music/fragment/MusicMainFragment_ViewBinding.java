/*
 * Connects MusicMainFragment's bound fields and its list item-click handler to views in the
 * inflated layout, then clears them in unbind. The constructor looks up each required view by id,
 * casting it where a specific type is needed. unbind nulls every field and detaches the click
 * listener, and a second unbind throws.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicMainFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the bindings as cleared.
     */
    private MusicMainFragment target;

    /**
     * Kept so that unbind can detach the item-click listener.
     */
    private View listView;

    public MusicMainFragment_ViewBinding(final MusicMainFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no view with this id.
        view = Utils.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onListItemClick'");
        target.mListView = Utils.castView(view, android.R.id.list, "field 'mListView'", ExtendFooterListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is forwarded; the parent, row view and id are dropped.
                target.onListItemClick(p2);
            }
        });
        target.mEmptyTv = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyTv'");
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MusicMainFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mEmptyTv = null;
        target.autoScrollBackLayout = null;
        target.swipeRefreshLayout = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
    }
}
