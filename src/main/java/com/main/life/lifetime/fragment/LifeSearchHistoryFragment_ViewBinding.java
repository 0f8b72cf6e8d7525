/*
 * Binds LifeSearchHistoryFragment's views: the constructor fills mRecyclerView and sends root
 * layout clicks to onClickRoot, and unbind undoes both.
 */
package com.main.life.lifetime.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LifeSearchHistoryFragment_ViewBinding implements Unbinder {
    private LifeSearchHistoryFragment target;
    private View rootView;

    @UiThread
    public LifeSearchHistoryFragment_ViewBinding(final LifeSearchHistoryFragment target, View source) {
        this.target = target;

        // The findRequired calls throw if the view is missing, naming the field or method in the
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        rootView = Utils.findRequiredView(source, R.id.root_layout, "method 'onClickRoot'");
        // DebouncingOnClickListener drops a click that follows another one too closely.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRoot();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeSearchHistoryFragment target = this.target;
        // Clearing target first makes a second call to unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        // Removing the listener releases the reference to the fragment that the anonymous listener
        // holds.
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
