/*
 * Shows CalendarOption items as a single-choice list: a row shows the tinted selected mark when
 * its option's value equals selectedIndex, and a click only reports the position and option to the
 * listener. The adapter never changes the selection itself; the caller decides and calls
 * setSelectedIndex, which redraws every row. Items are cast to CalendarOption, and setItems has to
 * run before the list is laid out because getItemCount reads the list directly.
 */
package com.main.life.calendar.adapter.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TintUtils;
import com.main.life.calendar.model.CalendarOption;
import com.oblefen.androidclient.R;

import java.util.List;

public class CalendarRemindOrRepeatAdapter<T> extends RecyclerView.Adapter {

    private List<T> items;
    /**
     * Compared with option values, not positions; the starting -1 leaves every row unmarked unless
     * some option has value -1.
     */
    private int selectedIndex = -1;
    private Context context;

    public CalendarRemindOrRepeatAdapter(Context context) {
        this.context = context;
    }

    private CalendarRemindSelectListener listener;

    public void setOnItemSelectListener(CalendarRemindSelectListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Example: with options of values 5, 10 and 15 at positions 0 to 2, setSelectedIndex(10) marks
     * the second row, not position 10.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public CalendarRemindOrRepeatAdapter$ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row keeps the parent's layout
        // params while the RecyclerView attaches it itself.
        return new CalendarRemindOrRepeatAdapter$ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_of_calendar_remind_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((CalendarRemindOrRepeatAdapter$ViewHolder) holder, position);
    }

    public void bindItemViewHolder(CalendarRemindOrRepeatAdapter$ViewHolder holder, int position) {
        CalendarOption item = (CalendarOption) items.get(position);

        holder.text.setText(item.getName());

        if (selectedIndex == item.getValue()) {
            holder.check.setImageDrawable(TintUtils.getTintedDrawable(context, R.mipmap.ic_main_company_selected));
        } else {
            // Reused rows need their mark replaced here, or a recycled row would keep the mark
            // from the option it showed before.
            holder.check.setImageResource(R.drawable.shape_transparent);
        }

        // The handler captures the bind-time position and item, and is replaced on each rebind.
        holder.layout.setOnClickListener(view -> onItemClicked(position, item, view));

    }

    /**
     * 子项点击事件
     */
    private void onItemClicked(int position, CalendarOption item, View view) {
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
