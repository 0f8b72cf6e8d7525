/*
 * Captures a ListView's scroll position when constructed: the adapter index of the first visible
 * row and the pixel top of its view. The top is negative when that row is partly scrolled off. The
 * pair matches the arguments that ListView.setSelectionFromTop takes.
 */
package com.main.disk.file.uidisk.model;

import android.view.View;
import android.widget.ListView;

public class ListPosition {
    private int position = 0;
    private int top = 0;

    public ListPosition(ListView listView) {
        // A null list, or one with no child views, leaves both values at 0.
        if (listView != null) {
            position = listView.getFirstVisiblePosition();
            final View childAt = listView.getChildAt(0);
            if (childAt != null)
                top = childAt.getTop();
        }
    }

    public int getPosition() {
        return position;
    }

    public int getTop() {
        return top;
    }

    @Override
    public String toString() {
        return "ListPosition{" +
                "position=" + position +
                ", top=" + top +
                '}';
    }

}
