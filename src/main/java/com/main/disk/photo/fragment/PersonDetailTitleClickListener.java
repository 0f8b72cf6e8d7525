/*
 * Forwards a click on the person title text to the detail fragment's toSearch, the same method the
 * add-name view's listener calls, so both views trigger one action.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonDetailTitleClickListener extends DebouncingOnClickListener {
    final EncryptPhotoListDetailFragment_ViewBinding binding;
    final EncryptPhotoListDetailFragment target;

    PersonDetailTitleClickListener(EncryptPhotoListDetailFragment_ViewBinding binding, EncryptPhotoListDetailFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.toSearch();
    }
}
