/*
 * Binds NoteCategoryFragment's views. The constructor looks up the recycler view and title by id,
 * throwing if either is missing, and routes iv_close clicks to close(). unbind reverses this and
 * leaves the target detached.
 */
package com.oblefen.androidclient.notepad.fragment;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteCategoryFragment_ViewBinding<T extends NoteCategoryFragment> implements Unbinder {
    protected T target;

    private View closeView;

    @UiThread
    public NoteCategoryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        // ButterKnife's debouncing listener drops rapid repeat taps, so close() is not run twice
        // for one gesture.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.titleTv = null;

        // Removing the listener stops the close view from keeping a reference to the fragment.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
