/*
 * Binds the view with id loading_layout into BaseCountryFragment's mLoading field and clears it on
 * unbind. A second unbind throws IllegalStateException because the target is nulled on the first
 * call.
 */
package com.main.partner.user.register.country.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class BaseCountryFragment_ViewBinding implements Unbinder {
    private BaseCountryFragment target;

    public BaseCountryFragment_ViewBinding(BaseCountryFragment target, View source) {
        this.target = target;

        target.mLoading = source.findViewById(R.id.loading_layout);
    }

    @Override
    public void unbind() {
        BaseCountryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoading = null;
    }
}
