/*
 * Pinned header list that saves and restores its VideoRecordAdapter's state together with its own.
 * On save the adapter wraps the list's state into a SavedState, and on restore that wrapper is
 * unwrapped for the list before the rest goes back to the adapter.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.disk.file.uidisk.adapter.VideoRecordAdapter;
import com.main.disk.file.uidisk.adapter.VideoRecordAdapter.SavedState;

public class SlideExpandableListView extends PinnedHeaderListView {

    private VideoRecordAdapter recordAdapter;

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs, int titleTextResId) {
        super(context, attrs, titleTextResId);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter other than a VideoRecordAdapter throws ClassCastException here; null passes
        // and turns off the extra state handling.
        recordAdapter = (VideoRecordAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (recordAdapter != null) {
            Parcelable parcelable = super.onSaveInstanceState();
            return recordAdapter.saveState(parcelable);
        } else {
            return super.onSaveInstanceState();
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States saved without an adapter are not SavedState instances and go to the list
        // unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Adapter state is restored only if an adapter is set by this point; otherwise it is
        // dropped, while the list's own state still applies.
        if (recordAdapter != null) {
            recordAdapter.restoreState(savedState);
        }
    }
}
