/*
 * Binds NoteListFragmentV1's views. The constructor looks up each required view in the inflated
 * layout by id and writes it straight into the fragment's fields, and unbind clears those fields
 * again. The Butter Knife lookups throw if an id is missing or a view has the wrong type, so the
 * layout must contain all six ids.
 */
package com.main.life.note.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NoteListFragmentV1_ViewBinding implements Unbinder {
    private NoteListFragmentV1 target;

    @UiThread
    public NoteListFragmentV1_ViewBinding(NoteListFragmentV1 target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'",
                ListViewExtensionFooter.class);
        target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
        target.mCommonEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mCommonEmptyView'",
                CommonEmptyView.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view,
                "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout,
                "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.loadingImageView = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingImageView'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so a binding can be cleared only
        // once.
        NoteListFragmentV1 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so this binding cannot act on the fragment again.
        this.target = null;

        // Nulling the fields stops the fragment from holding on to views after unbind.
        target.mListView = null;
        target.loadingLayout = null;
        target.mCommonEmptyView = null;
        target.mPullToRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.loadingImageView = null;
    }
}
