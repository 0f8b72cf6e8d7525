/*
 * Routes debounced clicks on the add-name text view to the detail fragment's toSearch, keeping
 * both the binding that installed it and the fragment it calls.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddNameClickListener extends DebouncingOnClickListener {
    final EncryptPhotoListDetailFragment_ViewBinding binding;
    final EncryptPhotoListDetailFragment target;

    AddNameClickListener(EncryptPhotoListDetailFragment_ViewBinding binding, EncryptPhotoListDetailFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.toSearch();
    }
}
