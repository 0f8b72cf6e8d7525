/*
 * Binds CircleCodeActivity's list, scroll-back layout, refresh layout and count text from the
 * source view into the activity's fields. unbind clears them, and it may run only once per
 * binding.
 */
package com.main.world.legend.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CircleCodeActivity_ViewBinding implements Unbinder {
    private CircleCodeActivity target;

    /**
     * Each lookup is required and fails with an exception naming the field if the id is missing or
     * has another type.
     */
    @UiThread
    public CircleCodeActivity_ViewBinding(CircleCodeActivity target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListViewExtensionFooter.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", SwipeRefreshLayout.class);
        target.circleCodeNumber = Utils.findRequiredViewAsType(source, R.id.circle_code_number, "field 'circleCodeNumber'", TextView.class);
    }

    /**
     * Clearing this.target first makes any second call throw "Bindings already cleared."
     */
    @Override
    @CallSuper
    public void unbind() {
        CircleCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.autoScrollBackLayout = null;
        target.pullToRefreshLayout = null;
        target.circleCodeNumber = null;
    }
}
