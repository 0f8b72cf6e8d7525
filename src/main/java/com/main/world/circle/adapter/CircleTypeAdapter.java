/*
 * Shows circle type names as checkable cells with at most one selected index, where -1 means none.
 * A selection comes either from setSelectedPosition, which refreshes only when the index changes,
 * or from selectByName, which matches each node's cid ignoring case. getSelectedItem reads the
 * selection back with bounds checking.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.CategoryNode2;
import com.main.world.circle.view.AutofitCheckedTextView;
import com.oblefen.androidclient.R;

/**
 * 圈子类型的适配器
 */
public class CircleTypeAdapter extends SimpleListAdapter<CategoryNode2> {

    /**
     * Starts at -1 so no cell is checked until something is selected.
     */
    int selectedPosition = -1;

    public CircleTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        AutofitCheckedTextView textView = holder.findView(R.id.tv_circle_type);
        textView.setChecked(selectedPosition == position);
        textView.setText(getItem(position).getName());
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Skipping an equal value avoids a redundant refresh of all rows.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Selects the first item whose cid equals name ignoring case, e.g. "abc" matches "ABC", and
     * refreshes; an empty name or no match keeps the current selection without a refresh.
     */
    public void selectByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        int position;
        int count = getCount();
        for (position = 0; position < count; position++) {
            CategoryNode2 item = getItem(position);
            if (item != null && item.getCid().equalsIgnoreCase(name)) {
                selectedPosition = position;
                notifyDataSetChanged();
                break;
            }
        }
    }

    public CategoryNode2 getSelectedItem() {
        // Returns null for -1 or for an index at or past the end, e.g. a stored 4 after the list
        // shrank to 3 items.
        return selectedPosition >= 0 && selectedPosition < getCount() ? getItem(selectedPosition) : null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_circle_type;
    }

}
