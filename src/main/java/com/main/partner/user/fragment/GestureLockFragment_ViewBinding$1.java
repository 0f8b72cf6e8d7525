package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the forget-password text to the fragment's onClick(). The debouncing base
 * class drops rapid repeat clicks.
 */
class GestureLockFragment_ViewBinding$1 extends DebouncingOnClickListener {
    final GestureLockFragment_ViewBinding binding;
    final GestureLockFragment fragment;

    GestureLockFragment_ViewBinding$1(GestureLockFragment_ViewBinding binding, GestureLockFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClick();
    }
}
