package com.oblefen.androidclient.notepad.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.view.dragsortlist.DragSortController;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the category management list: the category's name and its note count, and on the
 * right end a handle to drag the row by. The adapter keeps its own copy of the list, so a drag
 * reorders only what is shown until the list is set again.
 */
public class NoteCategorySetAdapter extends BaseAdapter {

    private final Context context;
    private final List<NoteCategoryModel> categories = new ArrayList<>();
    private DragSortController.RemoveListener removeListener;

    public NoteCategorySetAdapter(Context context) {
        this.context = context;
    }

    public void setCategoryList(List<NoteCategoryModel> list) {
        categories.clear();
        if (list != null) {
            categories.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Moves the row at from to position to; refresh says whether to redraw the list now. */
    public void moveItem(int from, int to, boolean refresh) {
        if (from < 0 || from >= categories.size() || to < 0 || to >= categories.size()) {
            return;
        }
        NoteCategoryModel item = categories.remove(from);
        categories.add(to, item);
        if (refresh) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    public void setRemoveListener(DragSortController.RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public NoteCategoryModel getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.name = new TextView(context);
            holder.count = new TextView(context);
            holder.remove = new TextView(context);
            holder.remove.setText("\u00d7");
            holder.remove.setPadding(padding, 0, padding, 0);
            holder.handle = new TextView(context);
            holder.handle.setText("\u2261");
            row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.count);
            row.addView(holder.remove);
            row.addView(holder.handle);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NoteCategoryModel category = getItem(position);
        holder.name.setText(category.getCategoryName());
        holder.count.setText(String.valueOf(category.getNoteCount()));
        holder.remove.setOnClickListener(v -> {
            if (removeListener != null) {
                removeListener.onRemoveItem(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView count;
        TextView remove;
        TextView handle;
    }
}
