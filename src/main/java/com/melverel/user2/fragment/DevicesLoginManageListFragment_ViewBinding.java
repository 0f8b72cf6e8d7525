/*
 * Binds the device ListView from the inflated layout to DevicesLoginManageListFragment's field.
 * unbind nulls it, and a second call throws IllegalStateException.
 */
package com.melverel.user2.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DevicesLoginManageListFragment_ViewBinding<T extends DevicesLoginManageListFragment> implements Unbinder {
    protected T target;

    public DevicesLoginManageListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mListView = null;

        this.target = null;
    }
}
