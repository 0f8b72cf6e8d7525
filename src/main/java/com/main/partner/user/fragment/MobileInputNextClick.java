/*
 * Sends a click on the mobile input screen's next button to onClickNextBtn.
 * DebouncingOnClickListener first drops rapid repeat clicks, so a quick double tap triggers it
 * once.
 */
package com.main.partner.user.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MobileInputNextClick extends DebouncingOnClickListener {
    final MobileInputFragment_ViewBinding binding;
    final MobileInputFragment fragment;

    MobileInputNextClick(MobileInputFragment_ViewBinding binding, MobileInputFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onClickNextBtn();
    }
}
