/*
 * Shows the active contacts filter as a row of removable chips in a RecyclerView. addFilterItems
 * turns up to three filter fields into chip texts in a fixed order and maps each text to a slot: 0
 * for attribution, 1 for company, 2 for birthday. Tapping a chip's remove icon reports the text
 * and its slot to OnItemDeleteListener. updateFilter rebuilds both collections from a new filter,
 * and clear empties them.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.CommonUtils;
import com.main.disk.contacts.model.ContactsFilter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsFilterItemsAdapter extends RecyclerView.Adapter<OperatorViewHolder> {
    private Context context;
    private List<String> items = new ArrayList<>();
    /**
     * Maps chip text to its slot; if two fields produce the same text, the later put overwrites
     * the earlier slot.
     */
    private Map<String, Integer> itemIndexes = new HashMap<>();
    private OnItemDeleteListener listener;

    public ContactsFilterItemsAdapter(Context context, ContactsFilter filter) {
        this.context = context;
        addFilterItems(filter);
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public void updateFilter(ContactsFilter filter) {
        itemIndexes.clear();
        items.clear();
        addFilterItems(filter);
        notifyDataSetChanged();
    }

    public void clear() {
        itemIndexes.clear();
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null filter adds nothing, so the list stays empty.
     */
    private void addFilterItems(ContactsFilter filter) {
        if (null == filter) {
            return;
        }

        if (!TextUtils.isEmpty(filter.getAttributionText())) {
            items.add(filter.getAttributionText());
            itemIndexes.put(filter.getAttributionText(), 0);
        }

        if (!TextUtils.isEmpty(filter.filterCompany)) {
            items.add(filter.filterCompany);
            itemIndexes.put(filter.filterCompany, 1);
        }

        // Zero or a negative birthday value means no birthday chip; the value is stored as its
        // decimal text.
        if (filter.filterBirthday > 0) {
            items.add(String.valueOf(filter.filterBirthday));
            itemIndexes.put(String.valueOf(filter.filterBirthday), 2);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull OperatorViewHolder holder, int position) {
        final String item = items.get(position);
        // An empty text hides the recycled row, and the next line makes it visible again.
        if (TextUtils.isEmpty(item)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        // Any chip text that parses to 1 through 12 is shown as an entry of the month array at
        // index value minus 1; for example "3" shows element 2.
        if (CommonUtils.parseIntSafe(item) > 0 && CommonUtils.parseIntSafe(item) <= 12) {
            String[] month = context.getResources().getStringArray(R.array.calendar_repeat_mode_year_arrays);
            holder.textView.setText(month[CommonUtils.parseIntSafe(item) - 1]);
        } else {
            holder.textView.setText(item);
        }
        holder.removeIcon.setOnClickListener(v -> deleteItem(item, v));
    }

    private void deleteItem(String item, View v) {
        // Nothing is reported when no listener is set or when the text has no slot.
        if (listener == null || itemIndexes == null || !itemIndexes.containsKey(item)) {
            return;
        }
        listener.onItemDelete(item, itemIndexes.get(item));
    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_contacts_filter_item, parent, false);
        return new OperatorViewHolder(this, view);
    }

}
