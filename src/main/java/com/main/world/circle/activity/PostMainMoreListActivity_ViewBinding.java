/*
 * Butter Knife binding that fills the refresh layout and empty-text fields of
 * PostMainMoreListActivity from their view ids, and sets them back to null on unbind.
 */
package com.main.world.circle.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class PostMainMoreListActivity_ViewBinding implements Unbinder {
    private PostMainMoreListActivity target;

    @UiThread
    public PostMainMoreListActivity_ViewBinding(PostMainMoreListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in its message.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostMainMoreListActivity target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mEmptyTextView = null;
    }
}
