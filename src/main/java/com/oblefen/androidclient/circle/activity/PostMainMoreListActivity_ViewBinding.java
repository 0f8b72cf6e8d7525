/*
 * Butter Knife view binding for PostMainMoreListActivity and its subclasses. The constructor finds
 * the required refresh layout and empty-text view in source, checks their types and assigns them
 * to the target's fields. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.oblefen.androidclient.circle.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PostMainMoreListActivity_ViewBinding<T extends PostMainMoreListActivity> implements Unbinder {
    protected T target;

    public PostMainMoreListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mEmptyTextView = null;
        this.target = null;
    }
}
