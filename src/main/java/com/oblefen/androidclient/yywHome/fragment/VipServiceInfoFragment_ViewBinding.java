/*
 * Looks up tv_more once and uses that single view both as the tvMore field and as the click source
 * for onClickMore, then binds recyclerView. unbind nulls both fields, removes the click listener
 * and clears the target. A second call throws IllegalStateException.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VipServiceInfoFragment_ViewBinding<T extends VipServiceInfoFragment> implements Unbinder {

    protected T target;

    private View moreView;

    public VipServiceInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // so a missing view reports each use.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClickMore'");
        // castView checks that the found view really is a TextView before storing it.
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        // The view is kept here so unbind can remove its click listener.
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guard stops a second unbind from running on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMore = null;
        target.recyclerView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        this.target = null;
    }
}
