/*
 * Lists the cities of one province for the contacts filter, always with a default entry first, and
 * marks the chosen row with a tick, a different text colour and bold text. The constructor fills
 * the list from the filter's province and preselects the filter's city. loadCities refills the
 * list for another province and resets the selection to the default entry. A tap reports the city
 * name to the listener and moves the mark; clearSelection removes the mark from every row, the
 * default entry included.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.contacts.model.ContactsFilter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactsCityFilterAdapter extends RecyclerView.Adapter<ContactsCityFilterAdapter.CityViewHolder> {

    private Context context;
    /**
     * Index into cities of the marked row: 0 is the default entry and -1 means no row is marked.
     */
    private int selectedIndex = 0;
    private OnFilterSelectedListener listener;
    private List<String> cities = new ArrayList<>();

    public ContactsCityFilterAdapter(Context context, LinkedHashMap<String, List<String>> allCities, ContactsFilter contactsFilter) {
        this.context = context;
        // If an exception is thrown while filling the list, it is printed and the constructor goes
        // on with the entries added so far.
        try {
            // 默认选项
            this.cities.add(context.getString(R.string.contacts_filter_city_default));
            // With no map, or an empty one, the list holds only the default entry and
            // selectedIndex stays 0.
            if (allCities == null || allCities.size() == 0) {
                return;
            }
            // Cities are added only when the filter names a province that is in the map with a
            // non-null list; otherwise only the default entry remains.
            if (!TextUtils.isEmpty(contactsFilter.filterProvince) && allCities.containsKey(contactsFilter.filterProvince)) {
                if (allCities.get(contactsFilter.filterProvince) != null) {
                    this.cities.addAll(allCities.get(contactsFilter.filterProvince));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The saved city is marked only if it is in the loaded list: with cities [default, A, B]
        // and filterCity B, selectedIndex becomes 2; otherwise the default entry stays marked.
        if (contactsFilter != null && !TextUtils.isEmpty(contactsFilter.filterCity) && this.cities.contains(contactsFilter.filterCity)) {
            selectedIndex = cities.indexOf(contactsFilter.filterCity);
        }
    }

    public void setListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }

    public void loadCities(LinkedHashMap<String, List<String>> allCities, String provinceName) {
        try {
            // The selection goes back to the default entry before the list is rebuilt, so an index
            // from the previous province cannot mark a different city.
            selectedIndex = 0;
            cities.clear();
            // 默认选项
            this.cities.add(context.getString(R.string.contacts_filter_city_default));
            // With no cities, the view is refreshed to show only the default entry.
            if (allCities == null || allCities.size() == 0) {
                notifyDataSetChanged();
                return;
            }
            // An empty or unknown province, or one mapped to null, leaves only the default entry.
            if (!TextUtils.isEmpty(provinceName) && allCities.containsKey(provinceName)) {
                if (allCities.get(provinceName) != null) {
                    this.cities.addAll(allCities.get(provinceName));
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSelection() {
        // -1 matches no position, so after this no row is marked, not even the default entry.
        selectedIndex = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * 创建自己的ViewHolder
     */
    @NonNull
    public CityViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_attribution_item, parent, false);
        return new CityViewHolder(view);
    }

    public void bindHolder(@NonNull CityViewHolder holder, int position) {
        final String city = cities.get(position);
        // Empty names are hidden instead of being shown as blank rows.
        if (TextUtils.isEmpty(city)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // Both branches set the tick, the colour and the bold flag, so a recycled row never keeps
        // the look of the city it showed before.
        if (position == selectedIndex) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(0xFF2777F8);
            TextPaint paint = holder.textView.getPaint();
            paint.setFakeBoldText(true);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
            holder.textView.setTextColor(0x801A2734);
            TextPaint paint = holder.textView.getPaint();
            paint.setFakeBoldText(false);
        }
        holder.textView.setText(city);
        holder.itemView.setOnClickListener(v -> handleItemClick(city, position, v));
    }

    private void handleItemClick(String city, int position, View v) {
        select(city, position);
    }

    private void select(String city, int position) {
        // With no listener a tap changes nothing, so the mark moves only when there is a listener
        // to receive the choice.
        if (listener == null) {
            return;
        }
        listener.onSelected(city);
        selectedIndex = position;
        // The whole list is redrawn so the row that was marked before is reset too.
        notifyDataSetChanged();
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView checkedIcon;

        public CityViewHolder(View itemView) {
            super(itemView);
            checkedIcon = itemView.findViewById(R.id.checked_icon);
            textView = itemView.findViewById(R.id.text);
        }
    }
}
