/*
 * Finds the pinned-header list and the scroll-back layout in the inflated view and assigns them to
 * DevicesLoginLogsFragment's fields. unbind nulls both fields, and calling it twice throws
 * IllegalStateException.
 */
package com.melverel.user2.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;

public class DevicesLoginLogsFragment_ViewBinding<T extends DevicesLoginLogsFragment> implements Unbinder {
    protected T target;

    public DevicesLoginLogsFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing or the view is not
        // of the requested type.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", PinnedHeaderListViewExtensionFooter.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;
        target.autoScrollBackLayout = null;

        this.target = null;
    }
}
