package com.main.common.view.pinnedlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * A list adapter over groups of children, laid out flat: each group's header row, then its
 * children. Subclasses answer in group and child positions, like an expandable list adapter;
 * getItem(position) gives the child at a flat position (null on a header row).
 */
public abstract class PinnedSectionAdapter extends BaseAdapter {

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract long getChildId(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract View getGroupView(int groupPosition, View convertView, ViewGroup parent);

    /** View type of a child, from 0 to getViewTypeCount() - 1. */
    public int getItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    public int getChildType(int groupPosition, int childPosition) {
        return getItemViewType(groupPosition, childPosition);
    }

    /**
     * {group, child} of the flat position; child is -1 on a group's header row, and both are -1
     * past the end.
     */
    public int[] getPositionInGroup(int position) {
        int groupCount = getGroupCount();
        for (int group = 0; group < groupCount; group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            int children = getChildrenCount(group);
            if (position < children) {
                return new int[]{group, position};
            }
            position -= children;
        }
        return new int[]{-1, -1};
    }

    public boolean isSectionHeader(int position) {
        int[] at = getPositionInGroup(position);
        return at[0] >= 0 && at[1] < 0;
    }

    @Override
    public int getCount() {
        int count = 0;
        int groupCount = getGroupCount();
        for (int group = 0; group < groupCount; group++) {
            count += 1 + getChildrenCount(group);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = getPositionInGroup(position);
        return at[1] >= 0 ? getChild(at[0], at[1]) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Header rows are not recycled with the children, whose types come from getItemViewType(group, child). */
    @Override
    public int getItemViewType(int position) {
        int[] at = getPositionInGroup(position);
        return at[1] >= 0 ? getChildType(at[0], at[1]) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = getPositionInGroup(position);
        if (at[1] < 0) {
            // Header rows are never recycled, so a recycled view here is a child's.
            return getGroupView(at[0], null, parent);
        }
        return getChildView(at[0], at[1], convertView, parent);
    }
}
