/*
 * Lists provinces as a single-choice filter. Position 0 is a default entry from a string resource,
 * followed by the map's keys in the LinkedHashMap's insertion order. The constructor highlights
 * the filter's filterProvince when it is in the list, otherwise position 0. A tap informs
 * OnPositionSelectedListener with the name and position and moves the highlight. setProvinces
 * replaces the list and resets the highlight to position 0, and clearSelection sets it to -1 so no
 * row matches.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.contacts.model.ContactsFilter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactsProvinceFilterAdapter extends RecyclerView.Adapter<ProvinceViewHolder> {
    private Context context;
    private List<String> provinces = new ArrayList<>();
    private int selectedIndex = 0;
    private OnPositionSelectedListener listener;
    private boolean showDefaultItem = true;

    public ContactsProvinceFilterAdapter(Context context, LinkedHashMap<String, List<String>> data, ContactsFilter filter) {
        this.context = context;
        // With null data, keySet() throws a NullPointerException, which is caught here, so the
        // list holds only the default entry.
        try {
            provinces.add(context.getString(R.string.contacts_filter_province_default));
            provinces.addAll(data.keySet());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == filter || TextUtils.isEmpty(filter.filterProvince)) {
            return;
        }

        // indexOf returns the first matching position, and that row becomes highlighted.
        if (provinces.contains(filter.filterProvince)) {
            selectedIndex = provinces.indexOf(filter.filterProvince);
            showDefaultItem = false;
        }
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Resets the selection to the default entry. With null data only the default
     * entry remains and the view is refreshed.
     */
    public void setProvinces(LinkedHashMap<String, List<String>> data) {
        try {
            selectedIndex = 0;
            provinces.clear();
            provinces.add(context.getString(R.string.contacts_filter_province_default));
            if (null == data) {
                notifyDataSetChanged();
                return;
            }
            // Keys are appended after the default entry, so province positions start at 1.
            provinces.addAll(data.keySet());
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSelection() {
        // -1 matches no adapter position, so every row is drawn unselected.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    public void hideDefaultItem() {
        showDefaultItem = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return provinces == null ? 0 : provinces.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ProvinceViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull ProvinceViewHolder holder, int position) {
        final String province = provinces.get(position);

        // An empty province name hides the recycled row.
        if (TextUtils.isEmpty(province)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        // The selected row gets its own text color and bold text; the other rows also have their
        // checked icon hidden.
        if (position == selectedIndex) {
            holder.textView.setTextColor(0xFF2777F8);
            holder.textView.getPaint().setFakeBoldText(true);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
            holder.textView.setTextColor(0x801A2734);
            holder.textView.getPaint().setFakeBoldText(false);
        }
        holder.textView.setText(province);
        holder.itemView.setOnClickListener(v -> onProvinceClick(province, position, v));
    }

    private void onProvinceClick(String province, int pos, View v) {
        selectProvince(province, pos);
    }

    /**
     * Without a listener, a tap neither notifies nor changes the highlight.
     */
    private void selectProvince(String province, int pos) {
        if (null == listener) {
            return;
        }

        listener.onSelected(province, pos);
        this.selectedIndex = pos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProvinceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_attribution_item, parent, false);
        return new ProvinceViewHolder(this, view);
    }
}
