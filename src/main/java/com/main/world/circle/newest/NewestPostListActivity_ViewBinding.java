/*
 * Binds NewestPostListActivity's seven view fields by id from a root view and wires the floating
 * post button's click to onFloatPost. The constructor fills the fields. unbind reverses this by
 * nulling each field and removing the click listener, and it may run only once.
 */
package com.main.world.circle.newest;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.world.circle.view.FloatingActionButton;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NewestPostListActivity_ViewBinding implements Unbinder {
    private NewestPostListActivity target;
    private View viewFloatPostBtn;

    @UiThread
    public NewestPostListActivity_ViewBinding(NewestPostListActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is missing or the view has the wrong type, so
        // a layout mismatch shows up at bind time.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_newest, "field 'mListView'", FloatingActionListViewExtensionFooter.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.float_post_btn, "field 'mFabBtn' and method 'onFloatPost'");
        target.mFabBtn = Utils.castView(view, R.id.float_post_btn, "field 'mFabBtn'", FloatingActionButton.class);
        // Kept so that unbind can detach the click listener later.
        viewFloatPostBtn = view;
        // DebouncingOnClickListener drops further clicks until the next frame, which keeps a
        // double tap from sending two follow requests.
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
    @CallSuper
    public void unbind() {
        NewestPostListActivity target = this.target;
        // A second unbind fails here, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.autoScrollBackLayout = null;
        target.mFabBtn = null;
        target.tv_float_post = null;
        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.float_layout = null;

        // Clearing the listener also drops its reference to the activity.
        viewFloatPostBtn.setOnClickListener(null);
        viewFloatPostBtn = null;
    }
}
