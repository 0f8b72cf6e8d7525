/*
 * Binds the four annotated views of MusicCategoryFileListBaseFragment from an inflated view into
 * the target's fields, and unbind clears them. The binding keeps the target until unbind, and
 * unbinding twice throws.
 */
package com.main.disk.music.musicv2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class MusicCategoryFileListBaseFragment_ViewBinding<T extends MusicCategoryFileListBaseFragment> implements Unbinder {
    protected T target;

    public MusicCategoryFileListBaseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups fail at once if the layout lacks an id or the view has the wrong type,
        // rather than leaving a null field.
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target reference is nulled at the end of unbind, so a repeated call is detected
        // here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mPullToRefreshLayout = null;
        target.mEmptyView = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;

        this.target = null;
    }
}
