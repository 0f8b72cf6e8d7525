/*
 * Adds swipeRefreshLayout to the views bound by the base binding. In unbind the target is read
 * into a local before super.unbind runs, so clearing the field afterwards does not depend on
 * this.target.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomePersonalFragment_ViewBinding<T extends HomePersonalFragment> extends AbsHomeListFragment_ViewBinding<T> {
    public HomePersonalFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        final HomePersonalFragment target = (HomePersonalFragment) this.target;

        super.unbind();

        target.swipeRefreshLayout = null;
    }
}
