/*
 * Connects NewestPostListActivity's annotated fields to views found under a given root and wires
 * the float post button's click to onFloatPost; unbind undoes all of it. Each lookup is required,
 * so a layout lacking one of these ids fails at bind time instead of leaving a null field for the
 * activity to hit later.
 */
package com.oblefen.androidclient.circle.newest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.oblefen.androidclient.view.FloatingActionListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NewestPostListActivity_ViewBinding<T extends NewestPostListActivity> implements Unbinder {
    protected T target;

    private View floatPostButton;

    public NewestPostListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_newest, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        // The button is looked up once and serves both as the mFabBtn field and as the click
        // source; keeping it in floatPostButton lets unbind remove its listener.
        View view = Utils.findRequiredView(source, R.id.float_post_btn, "field 'mFabBtn' and method 'onFloatPost'");
        target.mFabBtn = Utils.castView(view, R.id.float_post_btn, "field 'mFabBtn'", FloatingActionButton.class);
        floatPostButton = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
        // double tap does not request the follow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFloatPost();
            }
        });
        target.tv_float_post = Utils.findRequiredViewAsType(source, R.id.float_post_text, "field 'tv_float_post'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view, "field 'mEmptyView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.float_layout = Utils.findRequiredViewAsType(source, R.id.float_layout, "field 'float_layout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, since bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.autoScrollBackLayout = null;
        target.mFabBtn = null;
        target.tv_float_post = null;
        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.float_layout = null;

        // Clearing the listener drops the click callback's captured reference to target along with
        // the button itself.
        floatPostButton.setOnClickListener(null);
        floatPostButton = null;
        this.target = null;
    }
}
