/*
 * Shows CalendarOption items as toggleable cells: each bind paints a cell in the primary tint with
 * white text when its option is enabled, and transparent otherwise. A click flips that option's
 * enabled flag, redraws only that cell and then tells the listener. getSelectedIds collects the
 * values of all enabled options, and toggling uses it to refuse disabling the last enabled one.
 * Items are cast to CalendarOption although the list is generic, and setItems must run before the
 * list is laid out, because getItemCount reads the list directly.
 */
package com.main.life.calendar.adapter.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TintUtils;
import com.main.life.calendar.model.CalendarOption;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarRecyclerViewAdapter<T> extends RecyclerView.Adapter {

    private List<T> items;
    private Context context;

    public CalendarRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private CalendarItemClickListener listener;

    public void setOnItemClickListener(CalendarItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // All cells share one view type, so every holder passed to onBindViewHolder is a
        // BodyViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBodyViewHolder(parent, viewType);
    }

    public CalendarRecyclerViewAdapter$BodyViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
        return new CalendarRecyclerViewAdapter$BodyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_of_calendar_repeat_custom_mode_recycler_view_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBodyViewHolder((CalendarRecyclerViewAdapter$BodyViewHolder) holder, position);
    }

    public void bindBodyViewHolder(CalendarRecyclerViewAdapter$BodyViewHolder holder, int position) {
        // The cast relies on the list holding CalendarOption instances; any other element type
        // throws ClassCastException here.
        CalendarOption item = (CalendarOption) items.get(position);
        holder.text.setText(item.getName());
        if (item.isEnabled()) {
            holder.text.setBackgroundColor(TintUtils.getPrimaryColor(context));
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.text.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.text.setTextColor(ContextCompat.getColor(context, R.color.item_title_color));
        }
        // The handler captures this item and position at bind time; notifyItemChanged rebinds the
        // cell after each toggle and installs a fresh handler.
        holder.text.setOnClickListener(view -> toggleItem(item, position, view));
    }

    /**
     * 切换状态
     */
    private void toggleItem(CalendarOption item, int position, View view) {
        // Example: with options A and B where only A is enabled, getSelectedIds returns one value,
        // so clicking A does nothing, while clicking B enables it and leaves two selected.
        if (item.isEnabled() && getSelectedIds().size() == 1) {
            return;
        }
        item.setEnabled(!item.isEnabled());
        // Redraws only this cell so its colors follow the new flag.
        notifyItemChanged(position);

        if(listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取所选中的数据键值
     */
    public List<Integer> getSelectedIds() {
        List<Integer> result = new ArrayList<>();
        // Scans the whole list in order, so values come out in list order; an empty list, or one
        // with nothing enabled, gives an empty result.
        for (int i = 0; i < items.size(); i++) {
            CalendarOption temp = (CalendarOption) items.get(i);
            if (temp.isEnabled()) {
                result.add(temp.getValue());
            }
        }
        return result;
    }

}
