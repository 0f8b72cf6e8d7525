/*
 * Binds the list and empty-state views of a DiarySearchFragment from its inflated layout and
 * releases them again. The constructor looks up each required view by id and type. unbind nulls
 * both fields and the target, so calling it a second time throws IllegalStateException.
 */
package com.melverel.diary.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.diary.view.RecyclerRefreshLayout;

/**
 * Search Fragment_ViewBinding
 */
public class DiarySearchFragment_ViewBinding<T extends DiarySearchFragment> implements Unbinder {
    protected T target;

    public DiarySearchFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.sticky_layout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'sticky_layout'", RecyclerRefreshLayout.class);
        target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sticky_layout = null;
        target.empty_view = null;

        this.target = null;
    }
}
