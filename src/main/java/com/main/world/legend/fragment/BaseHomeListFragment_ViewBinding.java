/*
 * Binds the views of a BaseHomeListFragment layout into that fragment's fields and wires the
 * floating action button to clickRefresh. unbind undoes all of this. The constructor looks up each
 * view in source. unbind sets the same fields back to null, removes the click listener, and works
 * only once. target links the fragment between the two calls.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class BaseHomeListFragment_ViewBinding implements Unbinder {

    private BaseHomeListFragment target;

    /**
     * Kept only so that unbind can remove the click listener. It stays null when the layout has no
     * floating action button.
     */
    private View floatingActionButtonView;

    @UiThread
    public BaseHomeListFragment_ViewBinding(final BaseHomeListFragment fragment, View source) {
        this.target = fragment;


        // A required lookup throws if the id is missing or the view has the wrong type.
        // swipeRefreshLayout uses the optional lookup instead and is left null when it is absent.
        fragment.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
        fragment.swipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.absListContainer = Utils.findRequiredViewAsType(source, R.id.abs_list_container, "field 'absListContainer'", FrameLayout.class);
        fragment.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);

        // Looked up directly, so a layout without this button leaves floatingActionButton null and
        // skips the listener instead of failing.
        View view = source.findViewById(R.id.floating_action_button);
        fragment.floatingActionButton = Utils.castView(view, R.id.floating_action_button, "field 'floatingActionButton'",
                FloatingActionButton.class);
        if (view != null) {
            this.floatingActionButtonView = view;
            // ButterKnife's debouncing listener filters rapid repeated taps before clickRefresh is
            // called.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    fragment.clickRefresh();
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {

        BaseHomeListFragment fragment = this.target;
        // A second call finds target already cleared and throws instead of touching the fragment
        // again.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        fragment.mListView = null;
        fragment.swipeRefreshLayout = null;
        fragment.absListContainer = null;
        fragment.autoScrollBackLayout = null;
        fragment.floatingActionButton = null;

        if (this.floatingActionButtonView != null) {
            this.floatingActionButtonView.setOnClickListener(null);
            this.floatingActionButtonView = null;
        }
    }
}
