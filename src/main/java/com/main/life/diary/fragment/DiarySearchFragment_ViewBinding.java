/*
 * Binds the refresh list and the empty-state text of DiarySearchFragment by id from its inflated
 * layout and clears them on unbind.
 */
package com.main.life.diary.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.diary.view.RecyclerRefreshLayout;
import com.oblefen.androidclient.R;

public class DiarySearchFragment_ViewBinding implements Unbinder {
    private DiarySearchFragment target;

    @UiThread
    public DiarySearchFragment_ViewBinding(DiarySearchFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from the layout or the view has
        // another type.
        target.stickyLayout = Utils.findRequiredViewAsType(source, R.id.sticky_layout, "field 'stickyLayout'", RecyclerRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiarySearchFragment target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stickyLayout = null;
        target.emptyView = null;
    }
}
