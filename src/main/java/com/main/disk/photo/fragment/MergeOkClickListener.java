/*
 * Passes a click on the merge dialog's confirm button to mergeOk, which starts the merge request.
 * Clicks arriving before the shared debounce flag resets are ignored.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MergeOkClickListener extends DebouncingOnClickListener {
    final PeopleRelationMergeDialog_ViewBinding binding;
    final PeopleRelationMergeDialog target;

    MergeOkClickListener(PeopleRelationMergeDialog_ViewBinding binding, PeopleRelationMergeDialog target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.mergeOk();
    }
}
