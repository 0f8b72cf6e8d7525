/*
 * Sends a click on the relation dialog's close icon to delete, which only dismisses the dialog.
 * Rapid repeat clicks are ignored by the debouncing base class.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelationCloseClickListener extends DebouncingOnClickListener {
    final PeopleRelationDialogFragment_ViewBinding binding;
    final PeopleRelationDialogFragment target;

    RelationCloseClickListener(PeopleRelationDialogFragment_ViewBinding binding, PeopleRelationDialogFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.delete();
    }
}
