/*
 * Binds the loading view of AccountBaseFragment and clears it again on unbind.
 */
package com.melverel.user.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class AccountBaseFragment_ViewBinding<T extends AccountBaseFragment> implements Unbinder {
    protected T target;

    public AccountBaseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A plain findViewById rather than a required lookup, so mLoading is null when the layout
        // has no loading_layout, and hideLoading checks for that.
        target.mLoading = source.findViewById(R.id.loading_layout);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mLoading = null;
        this.target = null;
    }
}
