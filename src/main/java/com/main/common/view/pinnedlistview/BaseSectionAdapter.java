package com.main.common.view.pinnedlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.main.common.component.base.ItemViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list in sections laid out as a grid: each key of {@link #sections} (in that order) gives a
 * header row, its items of {@link #sectionItems} in rows of getSpanCount() cells, and an optional
 * footer row. A cell's layout comes from its view type; an ItemViewHolder made for a cell is kept
 * with it and handed back for binding.
 */
public abstract class BaseSectionAdapter<T> extends BaseAdapter {

    private static final int ROW_HEADER = 0;
    private static final int ROW_ITEMS = 1;
    private static final int ROW_FOOTER = 2;

    protected final Context context;
    protected final List<String> sections = new ArrayList<>();
    protected final Map<String, List<T>> sectionItems = new HashMap<>();

    public BaseSectionAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getSectionHeaderLayout();

    protected abstract int getItemLayout(int viewType);

    protected abstract void bindSectionHeader(int section, View view, ViewGroup parent);

    protected abstract void bindItemView(int section, int position, View view, ViewGroup parent);

    /** Cells per row; 1 makes a plain list. */
    public int getSpanCount() {
        return 1;
    }

    /** Layout of the row after each section, 0 for none. */
    protected int getSectionFooterLayout() {
        return 0;
    }

    protected void bindSectionFooter(int section, View view, ViewGroup parent) {
    }

    /** View type of a cell, passed to getItemLayout and createItemViewHolder. */
    public int getSectionItemViewType(int section, int position) {
        return 0;
    }

    /** Holder for a newly made cell, or null to bind through bindItemView only. */
    public ItemViewHolder createItemViewHolder(View view, int viewType) {
        return null;
    }

    protected void bindItemViewHolder(int section, int position, View view, ViewGroup parent, ItemViewHolder holder) {
    }

    public int getCountForSection(int section) {
        List<T> items = sectionItems.get(sections.get(section));
        return items == null ? 0 : items.size();
    }

    public T getSectionItem(int section, int position) {
        return sectionItems.get(sections.get(section)).get(position);
    }

    public void clear() {
        sections.clear();
        sectionItems.clear();
        notifyDataSetChanged();
    }

    private int rowsOf(int section) {
        int span = Math.max(1, getSpanCount());
        int items = getCountForSection(section);
        return 1 + (items + span - 1) / span + (getSectionFooterLayout() != 0 ? 1 : 0);
    }

    /** {section, row kind, first item index of the row} of a list position. */
    private int[] locate(int position) {
        int span = Math.max(1, getSpanCount());
        for (int s = 0; s < sections.size(); s++) {
            int rows = rowsOf(s);
            if (position < rows) {
                if (position == 0) {
                    return new int[]{s, ROW_HEADER, -1};
                }
                int itemRows = (getCountForSection(s) + span - 1) / span;
                if (position <= itemRows) {
                    return new int[]{s, ROW_ITEMS, (position - 1) * span};
                }
                return new int[]{s, ROW_FOOTER, -1};
            }
            position -= rows;
        }
        return new int[]{-1, ROW_HEADER, -1};
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < sections.size(); s++) {
            count += rowsOf(s);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] == ROW_ITEMS ? getSectionItem(at[0], at[2]) : sections.get(at[0]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public boolean isEnabled(int position) {
        // A row of several cells is no single item: its cells take the taps themselves.
        return getSpanCount() <= 1 && locate(position)[1] == ROW_ITEMS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        int section = at[0];
        LayoutInflater inflater = LayoutInflater.from(context);
        if (at[1] == ROW_HEADER) {
            if (convertView == null) {
                convertView = inflater.inflate(getSectionHeaderLayout(), parent, false);
            }
            bindSectionHeader(section, convertView, parent);
            return convertView;
        }
        if (at[1] == ROW_FOOTER) {
            if (convertView == null) {
                convertView = inflater.inflate(getSectionFooterLayout(), parent, false);
            }
            bindSectionFooter(section, convertView, parent);
            return convertView;
        }
        int span = Math.max(1, getSpanCount());
        LinearLayout row = convertView instanceof LinearLayout && convertView.getTag() == BaseSectionAdapter.class
                ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setTag(BaseSectionAdapter.class);
        }
        int count = getCountForSection(section);
        for (int i = 0; i < span; i++) {
            int index = at[2] + i;
            FrameCell cell;
            if (i < row.getChildCount()) {
                cell = (FrameCell) row.getChildAt(i);
            } else {
                cell = new FrameCell(context);
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            if (index >= count) {
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            int type = getSectionItemViewType(section, index);
            if (cell.content == null || cell.viewType != type) {
                cell.removeAllViews();
                cell.content = inflater.inflate(getItemLayout(type), cell, false);
                cell.addView(cell.content);
                cell.viewType = type;
                cell.holder = createItemViewHolder(cell.content, type);
            }
            bindItemView(section, index, cell.content, row);
            if (cell.holder != null) {
                bindItemViewHolder(section, index, cell.content, row, cell.holder);
            }
        }
        return row;
    }

    private static final class FrameCell extends android.widget.FrameLayout {
        View content;
        int viewType = -1;
        ItemViewHolder holder;

        FrameCell(Context context) {
            super(context);
        }
    }
}
