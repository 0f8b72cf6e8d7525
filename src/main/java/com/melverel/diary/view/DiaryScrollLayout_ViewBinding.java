/*
 * ButterKnife binding for DiaryScrollLayout, following the same pattern with four views, where the
 * list is bound as a RecyclerView.
 */
package com.melverel.diary.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiaryScrollLayout_ViewBinding<T extends DiaryScrollLayout> implements Unbinder {
    protected T target;

    /**
     * Binding fails at construction if any id is absent from source or its view is not of the
     * requested class.
     */
    public DiaryScrollLayout_ViewBinding(T target, View source) {
        this.target = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", RecyclerView.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.float_post_btn = Utils.findRequiredViewAsType(source, R.id.float_post_btn, "field 'float_post_btn'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice reaches this guard, since target is cleared after the fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.mListView = null;
        target.empty_view = null;
        target.float_post_btn = null;

        this.target = null;
    }
}
