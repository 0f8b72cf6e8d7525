/*
 * Binds the optional loading layout into the base calendar fragment and clears it on unbind,
 * throwing if unbind runs twice.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.Unbinder;

import com.oblefen.androidclient.R;

public class AbsCalendarFragment_ViewBinding<T extends AbsCalendarFragment> implements Unbinder {
    protected T target;

    public AbsCalendarFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A plain findViewById is used, so a layout without this id leaves mLoading null instead
        // of failing; the fragment's null checks rely on that.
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
