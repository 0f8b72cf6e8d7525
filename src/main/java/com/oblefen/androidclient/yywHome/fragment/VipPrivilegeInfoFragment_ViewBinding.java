/*
 * Binds the fragment's recyclerView field and sends clicks on tv_more to onMoreClick through a
 * debouncing listener. unbind undoes this: it clears the field, removes the listener, drops the
 * target, and throws IllegalStateException if it is called a second time.
 */
package com.oblefen.androidclient.yywHome.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VipPrivilegeInfoFragment_ViewBinding<T extends VipPrivilegeInfoFragment> implements Unbinder {

    protected T target;

    /**
     * The clickable view is kept so that unbind can detach its listener later.
     */
    private View moreView;

    public VipPrivilegeInfoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The description string is what a failed lookup reports, naming the method that needed
        // the view.
        moreView = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run once, so a second call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        this.target = null;
    }
}
