/*
 * Binds MusicStarFragment's view fields and two handlers to views in the inflated layout, then
 * releases them in unbind. List item clicks forward only the position to onListItemClick. The
 * starred-files row uses ButterKnife's debouncing listener, which ignores further clicks until the
 * click already posted has been handled. unbind nulls the fields, removes both listeners and
 * refuses to run twice.
 */
package com.main.disk.music.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicStarFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MusicStarFragment target;

    /**
     * Kept so that unbind can remove the item-click listener.
     */
    private View listView;
    /**
     * Kept so that unbind can remove the row's click listener.
     */
    private View starFileView;

    public MusicStarFragment_ViewBinding(final MusicStarFragment target, View source) {
        this.target = target;

        View view;
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mEmptyView'", TextView.class);
        // This lookup throws when the id is missing, and the cast below throws when the view is
        // not a ListView.
        view = Utils.findRequiredView(source, android.R.id.list, "field 'mListView' and method 'onListItemClick'");
        target.mListView = Utils.castView(view, android.R.id.list, "field 'mListView'", ListView.class);
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onListItemClick(p2);
            }
        });
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        // The row feeds both the llStarFile field and the onClick handler.
        view = Utils.findRequiredView(source, R.id.ll_star_file, "field 'llStarFile' and method 'onClick'");
        target.llStarFile = Utils.castView(view, R.id.ll_star_file, "field 'llStarFile'", LinearLayout.class);
        starFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    }

    @Override
    public void unbind() {
        MusicStarFragment target = this.target;
        // A second call fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.mListView = null;
        target.autoScrollBackLayout = null;
        target.emptyLayout = null;
        target.llStarFile = null;
        target.viewDivider = null;

        ((AdapterView<?>) listView).setOnItemClickListener(null);
        // Both stored views are cleared after their listeners are removed, so the binding no
        // longer holds on to the layout.
        listView = null;
        starFileView.setOnClickListener(null);
        starFileView = null;
    }
}
