/*
 * Generic base for a pinned-section grouped list. Groups are an ordered list of names, each mapped
 * to its list of children, and subclasses supply layouts, holders and group binding. getChildView
 * inflates or reuses a child view, gets an ItemViewHolder for it, binds it with the group and
 * child indexes, then calls the onChildBound hook. groupNames and groupChildren must be kept in
 * step, because a name with no map entry makes the count and lookup methods throw.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.main.common.component.base.ItemViewHolder;
import com.main.common.view.pinnedlistview.PinnedSectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommonAdapter<T> extends PinnedSectionAdapter {
    protected List<String> groupNames;
    protected Map<String, List<T>> groupChildren;
    protected Context context;
    private LayoutInflater inflater;

    public CommonAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        groupNames = new ArrayList<String>();
        groupChildren = new HashMap<String, List<T>>();
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        groupPosition = groupPosition < 0 ? 0 : groupPosition;
        groupPosition = groupPosition >= groupNames.size() ? groupNames.size() - 1 : groupPosition;
        String groupName = groupNames.get(groupPosition);
        List<T> list = groupChildren.get(groupName);
        childPosition = childPosition < 0 ? 0 : childPosition;
        childPosition = childPosition >= list.size() ? list.size() - 1 : childPosition;
        return list.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupName = groupNames.get(groupPosition);
        List<T> list = groupChildren.get(groupName);
        return list.size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        ItemViewHolder viewHolder;
        if (convertView == null) {
            // createChildView may return a custom view. The default returns null, and the code
            // then inflates layoutId without a parent.
            int layoutId = getChildLayoutId(type);
            convertView = createChildView(groupPosition, childPosition, parent, layoutId);
            if (convertView == null)
                convertView = inflater.inflate(layoutId, null);
            // A recycled view is expected to carry its holder in its tag, so createChildHolder
            // implementations need to set it, as BrowsePostViewHolder does.
            viewHolder = createChildHolder(groupPosition, childPosition, convertView, type);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.onBindItem(groupPosition, childPosition);
        onChildBound(groupPosition,childPosition);
        return convertView;
    }

    @Override
    public View getGroupView(final int groupPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(getGroupLayoutId(), null);
        }
        bindGroupView(groupPosition, convertView, parent);
        return convertView;
    }

    protected abstract int getGroupLayoutId();

    protected abstract int getChildLayoutId(int type);

    protected View createChildView(int groupPosition, int childPosition, ViewGroup parent, int layoutId) {
        return null;
    }

    protected abstract ItemViewHolder createChildHolder(int groupPosition, int childPosition, View convertView, int type);

    protected abstract void bindGroupView(int groupPosition, View view, ViewGroup parent);

    /**
     * Hook called after every child bind; empty by default.
     */
    public void onChildBound(int groupPosition,int childPosition){
    }
}
