/*
 * Shows the birthday months offered by the filter options as selectable chips and highlights the
 * chosen one. The month list is copied from the options at construction, and a month already set
 * in the given filter becomes the first selection. A tap reports the month number to the listener,
 * moves the highlight and redraws all rows; clearSelection removes the highlight. Months of zero
 * or less are hidden.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.contacts.model.ContactsFilter;
import com.main.disk.contacts.model.FilterOptionsModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsBirthdayFilterAdapter extends RecyclerView.Adapter<ContactsBirthdayFilterAdapter.MonthViewHolder> {
    private Context context;
    /**
     * Position in months of the highlighted chip, or -1 for none; it is a list index, not a month
     * number.
     */
    private int selectedIndex = -1;
    private OnSelectedIndexListener listener;
    private List<Integer> months = new ArrayList<>();

    public ContactsBirthdayFilterAdapter(Context context, FilterOptionsModel filterOptionsModel, ContactsFilter contactsFilter) {
        this.context = context;
        this.months.addAll(filterOptionsModel.month_opt);
        if (contactsFilter != null) {
            // Only a positive month that is in the list is preselected: with months [1, 5, 9] and
            // filterBirthday 5, selectedIndex becomes 1; a month of 0, or one not in the list,
            // leaves it at -1.
            if (contactsFilter.filterBirthday > 0 && this.months.contains(contactsFilter.filterBirthday)) {
                selectedIndex = this.months.indexOf(contactsFilter.filterBirthday);
            }
        }
    }

    public void setListener(OnSelectedIndexListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return months == null ? 0 : months.size();
    }

    @NonNull
    @Override
    public MonthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MonthViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * 创建自己的ViewHolder
     */
    @NonNull
    public MonthViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_month_item, parent, false);
        return new MonthViewHolder(view);
    }

    public void bindHolder(@NonNull MonthViewHolder holder, int position) {
        final Integer month = months.get(position);
        // Entries of zero or less are hidden instead of shown as chips.
        if (month <= 0) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // The highlight depends only on the index, and every other row gets the plain style back,
        // so a recycled row does not stay highlighted.
        if (position == selectedIndex) {
            holder.monthView.setBackgroundResource(R.drawable.shape_bg_2777f8_radius_4);
            holder.monthView.setTextColor(Color.WHITE);
        } else{
            holder.monthView.setBackgroundResource(R.drawable.shape_bg_dee4ee_radius_4);
            holder.monthView.setTextColor(context.getResources().getColor(R.color.color_1A2535));
        }
        holder.monthView.setText(formatMonth(month));
        holder.itemView.setOnClickListener(v -> handleItemClick(month, position, v));
    }

    private void handleItemClick(Integer month, int position, View v) {
        select(month, position);
    }

    private String formatMonth(int month) {
        // Months outside 1 to 12 are shown as plain numbers; otherwise the month indexes the
        // string array from zero, so month 3 shows arr[2].
        if (month < 1 || month > 12) {
            return String.valueOf(month);
        }
        String arr[] = context.getResources().getStringArray(R.array.calendar_repeat_mode_year_arrays);
        return arr[month - 1];
    }

    private void select(int month, int position) {
        // Without a listener a tap does nothing, and the highlight does not move either.
        if (listener == null) {
            return;
        }
        listener.onSelected(month);
        selectedIndex = position;
        // Redrawing every row clears the old highlight as well as drawing the new one.
        notifyDataSetChanged();
    }


    public class MonthViewHolder extends RecyclerView.ViewHolder {
        TextView monthView;

        public MonthViewHolder(View itemView) {
            super(itemView);
            monthView = itemView.findViewById(R.id.month);
        }
    }
}
