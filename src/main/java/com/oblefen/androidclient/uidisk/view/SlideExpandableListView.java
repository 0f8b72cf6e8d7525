/*
 * Pinned-header list view that hands expansion queries and instance-state saving to its
 * VideoRecordAdapter. setAdapter keeps a typed reference to the adapter. onSaveInstanceState lets
 * the adapter wrap the list's own state, and onRestoreInstanceState unwraps it, restoring the list
 * first and then the adapter.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.oblefen.androidclient.uidisk.adapter.VideoRecordAdapter;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;

public class SlideExpandableListView extends PinnedHeaderListView {
    private VideoRecordAdapter adapter;

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false until an adapter has been set.
     */
    public boolean isAnyItemExpanded() {
        if (adapter != null) {
            return adapter.hasExpandedItem();
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // An adapter that is not a VideoRecordAdapter fails this cast with ClassCastException
        // before the list receives it; null passes the cast.
        this.adapter = (VideoRecordAdapter) adapter;
        super.setAdapter(adapter);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        if (null != adapter) {
            return adapter.saveState(superState);
        }
        return superState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State the adapter did not wrap, such as state saved while no adapter was set, goes
        // straight to the list.
        if (!(state instanceof VideoRecordAdapter.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        VideoRecordAdapter.SavedState savedState = (VideoRecordAdapter.SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (adapter != null) {
            adapter.restoreState(savedState);
        }
    }


}
