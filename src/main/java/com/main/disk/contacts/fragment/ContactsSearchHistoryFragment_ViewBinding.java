/*
 * Binds ContactsSearchHistoryFragment's grid and hint views from its inflated layout by id,
 * failing when binding if either is missing or of the wrong type. unbind nulls both fields. It
 * throws if called a second time, since the first call clears target.
 */
package com.main.disk.contacts.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactsSearchHistoryFragment_ViewBinding implements Unbinder {
    private ContactsSearchHistoryFragment target;

    @UiThread
    public ContactsSearchHistoryFragment_ViewBinding(ContactsSearchHistoryFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'mRecyclerView'", RecyclerView.class);
        target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSearchHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvSearchHint = null;
    }
}
