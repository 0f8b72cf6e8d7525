/*
 * Forwards a click on the floating menu button to the detail fragment's menuClick. Extending
 * DebouncingOnClickListener means a click arriving right after another debounced click is ignored.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FloatingMenuClickListener extends DebouncingOnClickListener {
    final EncryptPhotoListDetailFragment_ViewBinding binding;
    final EncryptPhotoListDetailFragment target;

    FloatingMenuClickListener(EncryptPhotoListDetailFragment_ViewBinding binding, EncryptPhotoListDetailFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.menuClick();
    }
}
