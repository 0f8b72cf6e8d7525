/*
 * Wraps another ExpandableListAdapter and passes every data, id and view call straight through to
 * it, adding two things along the way. When a group row is recycled, it makes the row visible
 * again if a view tag marks its visibility as changed, then clears that mark. It also keeps a
 * per-position record of which groups are expanded. That record is updated both when group views
 * are built and when groups expand or collapse.
 */
package com.main.disk.file.transfer.view;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;

import com.oblefen.androidclient.R;

public class ExpandableAdapterWrapper extends BaseExpandableListAdapter {
    /**
     * Set once in the constructor and never replaced; all counts, ids, flags and views come from
     * it.
     */
    private final ExpandableListAdapter wrapped;
    /**
     * Expansion state is keyed by group position, not by group id, so an entry describes whatever
     * group sits at that position after the data changes.
     */
    private final SparseBooleanArray expandedGroups = new SparseBooleanArray();

    public ExpandableAdapterWrapper(ExpandableListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * Observers are registered on the wrapped adapter rather than on this adapter's base class, so
     * change notices reach the list only when the wrapped adapter sends them.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return wrapped.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapped.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapped.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapped.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapped.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapped.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row may carry a true flag under the changed-visibility tag, meaning its
        // visibility was altered elsewhere; it is made visible before the wrapped adapter rebinds
        // it. A missing tag or a non-Boolean value leaves visibility as it is.
        if (convertView != null) {
            final Object visibleChanged = convertView.getTag(R.id.fgelv_tag_changed_visibility);
            if (visibleChanged instanceof Boolean && (boolean) visibleChanged) {
                convertView.setVisibility(View.VISIBLE);
            }
            // The tag is cleared even when it was false, so a later reuse of this view never acts
            // on a stale flag.
            convertView.setTag(R.id.fgelv_tag_changed_visibility, null);
        }
        // Records the state the list passes for this position on every draw, which keeps the map
        // in step with the list alongside the expand and collapse callbacks below.
        expandedGroups.put(groupPosition, isExpanded);
        return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapped.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }

    /**
     * Updates the local map first and then lets the wrapped adapter do its own handling;
     * onGroupCollapsed below does the same with false.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        expandedGroups.put(groupPosition, true);
        wrapped.onGroupExpanded(groupPosition);
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        expandedGroups.put(groupPosition, false);
        wrapped.onGroupCollapsed(groupPosition);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return wrapped.getCombinedGroupId(groupId);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return wrapped.getCombinedChildId(groupId, childId);
    }
}
