/*
 * Sends a click on the relation dialog's OK button to save, which posts the chosen name and
 * dismisses. Debouncing ignores a second click arriving right after the first.
 */
package com.main.disk.photo.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RelationSaveClickListener extends DebouncingOnClickListener {
    final PeopleRelationDialogFragment_ViewBinding binding;
    final PeopleRelationDialogFragment target;

    RelationSaveClickListener(PeopleRelationDialogFragment_ViewBinding binding, PeopleRelationDialogFragment target) {
        super();
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.save();
    }
}
