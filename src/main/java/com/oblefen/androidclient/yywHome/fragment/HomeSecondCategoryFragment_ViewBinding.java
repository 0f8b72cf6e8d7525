/*
 * Binds swipeRefreshLayout and sl_root on top of the views bound by
 * AbsHomeListFragment_ViewBinding, failing when either id is missing or has the wrong type. unbind
 * lets the base clear its own fields first, then nulls these two through a target captured
 * beforehand.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeSecondCategoryFragment_ViewBinding<T extends HomeSecondCategoryFragment> extends AbsHomeListFragment_ViewBinding<T> {

    public HomeSecondCategoryFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target. sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        final HomeSecondCategoryFragment target = (HomeSecondCategoryFragment) this.target;

        super.unbind();

        target.swipeRefreshLayout = null;
        target. sl_root = null;
    }
}
