/*
 * Sends a click on the gesture lock's forget-password view to the fragment's onClick. The
 * ButterKnife DebouncingOnClickListener base class drops rapid repeat clicks before doClick runs.
 */
package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GestureLockForgetPasswordClick extends DebouncingOnClickListener {
    final GestureLockFragment_ViewBinding binding;
    final GestureLockFragment fragment;

    GestureLockForgetPasswordClick(GestureLockFragment_ViewBinding binding, GestureLockFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick();
    }
}
