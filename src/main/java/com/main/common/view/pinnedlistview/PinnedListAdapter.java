package com.main.common.view.pinnedlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list in sections: each key of {@link #sections} (in that order) is a header row followed by
 * the rows of its items in {@link #sectionItems}. Subclasses fill the two and call
 * notifyDataSetChanged; {@link PinnedHeaderListView} keeps the current section's header pinned on
 * top.
 */
public abstract class PinnedListAdapter<T> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected final Context context;
    protected final List<String> sections = new ArrayList<>();
    protected final Map<String, List<T>> sectionItems = new HashMap<>();

    public PinnedListAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getHeaderLayoutId();

    protected abstract int getItemLayoutId();

    protected abstract void bindHeaderView(int section, View view, ViewGroup parent);

    protected abstract void bindItemView(int section, int position, View view, ViewGroup parent);

    public int getSectionCount() {
        return sections.size();
    }

    public int getCountForSection(int section) {
        List<T> items = sectionItems.get(sections.get(section));
        return items == null ? 0 : items.size();
    }

    public T getChildItem(int section, int position) {
        return sectionItems.get(sections.get(section)).get(position);
    }

    /** The list position of the header of the given section key, or -1 if there is none. */
    public int getSectionStart(String key) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).equals(key)) {
                return start;
            }
            start += getCountForSection(i) + 1;
        }
        return -1;
    }

    /** The section that the row at a list position belongs to. */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        return sections.isEmpty() ? -1 : sections.size() - 1;
    }

    /** The index within its section of the item row at a list position; -1 for a header. */
    public int getPositionInSection(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) == -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        int index = getPositionInSection(position);
        return index < 0 ? sections.get(section) : getChildItem(section, index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isSectionHeader(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int index = getPositionInSection(position);
        if (index < 0) {
            return getHeaderView(section, convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
        }
        bindItemView(section, index, convertView, parent);
        return convertView;
    }

    /** The header row of a section, also drawn pinned by the list. */
    public View getHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getHeaderLayoutId(), parent, false);
        }
        bindHeaderView(section, convertView, parent);
        return convertView;
    }
}
