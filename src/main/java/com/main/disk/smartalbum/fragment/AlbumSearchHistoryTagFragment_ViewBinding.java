/*
 * Binds the search fragment's views for Butter Knife. The constructor looks up the empty-hint
 * TextView and the tag RecyclerView in the given view and assigns them to the fragment, and it
 * fails if either is missing or of the wrong type. unbind nulls both fields and the target, so
 * after unbind the fragment's null checks on tvSearchResultEmptyHint apply. Calling unbind a
 * second time throws IllegalStateException.
 */
package com.main.disk.smartalbum.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AlbumSearchHistoryTagFragment_ViewBinding implements Unbinder {
    private AlbumSearchHistoryTagFragment target;

    @UiThread
    public AlbumSearchHistoryTagFragment_ViewBinding(AlbumSearchHistoryTagFragment target, View source) {
        this.target = target;

        target.tvSearchResultEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_search_result_empty_hint, "field 'tvSearchResultEmptyHint'", TextView.class);
        target.rvSearchHistoryTag = Utils.findRequiredViewAsType(source, R.id.rv_search_history_tag, "field 'rvSearchHistoryTag'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumSearchHistoryTagFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearchResultEmptyHint = null;
        target.rvSearchHistoryTag = null;
    }
}
