/*
 * Binds and clears the loading view of a BaseCountryFragment; unbind nulls both the field and the
 * stored target, so a second unbind throws IllegalStateException.
 */
package com.melverel.register.country.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class BaseCountryFragment_ViewBinding<T extends BaseCountryFragment> implements Unbinder {
    protected T target;

    public BaseCountryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Plain findViewById rather than a required lookup, so a layout without this id leaves
        // mLoading null.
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
