/*
 * Binds CreteCircleActivity's list, scroll-back layout and refresh layout from the source view
 * into the activity's fields. unbind sets them back to null and, because it clears its own target
 * first, throws if called a second time.
 */
package com.main.world.legend.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CreteCircleActivity_ViewBinding implements Unbinder {
    private CreteCircleActivity target;

    @UiThread
    public CreteCircleActivity_ViewBinding(CreteCircleActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewExtensionFooter.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * The fields are cleared only after this.target is set to null, so a repeated call stops at
     * the check above.
     */
    @Override
    @CallSuper
    public void unbind() {
        CreteCircleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.scrollBackLayout = null;
        target.pullToRefreshLayout = null;
    }
}
