/*
 * Connects the four view fields of ContactOperationRecordFragment to views in the inflated layout,
 * and clears them again on unbind. The constructor looks each view up by id in the source view.
 * Utils.findRequiredViewAsType throws when an id is absent or the view has another type, naming
 * the field in its message. unbind works once; a second call finds target null and throws
 * IllegalStateException.
 */
package com.melverel.contactbackupv2.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactOperationRecordFragment_ViewBinding<T extends ContactOperationRecordFragment> implements Unbinder {
    protected T target;

    public ContactOperationRecordFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description only appears in the error message when the lookup fails.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootLayout = null;
        target.mSwipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;

        // Clearing target is what makes a repeated unbind throw instead of silently succeeding.
        this.target = null;
    }
}
