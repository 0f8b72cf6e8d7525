/*
 * Binds the fragment's views from the inflated layout and routes list item clicks to
 * onListItemClick, keeping the list view so that unbind can detach the listener. unbind clears
 * every bound field and may run only once.
 */
package com.main.disk.music.musicv2.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.musicv2.view.ExtendFooterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicMainFragment_ViewBinding<T extends MusicMainFragment> implements Unbinder {
    protected T target;

    private View listViewHandle;

    public MusicMainFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup fails when the id is missing, with a message naming the field and
        // method.
        View listView = Utils.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onListItemClick'");
        target.mListView = Utils.castView(listView, android.R.id.list, "field 'mListView'", ExtendFooterListView.class);
        listViewHandle = listView;
        ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // The raw adapter position, headers included, is passed on.
                target.onListItemClick(p2);
            }
        });
        target.mEmptyTv = Utils.findRequiredView(source, R.id.empty_text, "field 'mEmptyTv'");
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.mEmptyTv = null;
        target.autoScrollBackLayout = null;
        target.swipeRefreshLayout = null;

        ((AdapterView<?>) listViewHandle).setOnItemClickListener(null);
        listViewHandle = null;

        this.target = null;
    }
}
