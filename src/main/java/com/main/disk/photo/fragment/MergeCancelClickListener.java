/*
 * Sends a click on the merge dialog's cancel button to cancelMerge, which only dismisses. The
 * debouncing base class ignores a repeat click that lands right after an accepted one.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MergeCancelClickListener extends DebouncingOnClickListener {
    final PeopleRelationMergeDialog_ViewBinding binding;
    final PeopleRelationMergeDialog target;

    MergeCancelClickListener(PeopleRelationMergeDialog_ViewBinding binding, PeopleRelationMergeDialog target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.cancelMerge();
    }
}
