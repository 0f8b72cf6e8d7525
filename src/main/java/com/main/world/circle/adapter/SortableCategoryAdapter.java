package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.Category;

/**
 * Category rows of the category setting page that can be put in another order by dragging: each
 * drag step swaps two rows; the row being dragged is dimmed until the drag ends.
 */
public class SortableCategoryAdapter extends SimpleListAdapter<Category> {

    private boolean dragging = false;
    private int draggedPosition = -1;

    public SortableCategoryAdapter(Context context) {
        super(context);
    }

    public void beginDrag() {
        dragging = true;
        draggedPosition = -1;
    }

    public void moveItem(int from, int to) {
        swapItems(from, to, true);
        if (dragging) {
            draggedPosition = to;
        }
    }

    public void endDrag() {
        dragging = false;
        draggedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        TextView name = viewHolder.findView(android.R.id.text1);
        name.setText(getItem(position).getName());
        convertView.setAlpha(dragging && position == draggedPosition ? 0.5f : 1f);
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return android.R.layout.simple_list_item_1;
    }
}
