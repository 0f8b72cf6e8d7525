/*
 * Pinned-header list adapter for cities grouped by the first character of each city's pinyin
 * initial. updateCities rebuilds the inherited sections list and sectionItems map from a city
 * list, keeps the order in which sections first appear, moves any "#" section to the end, and then
 * refreshes the list. Headers show the section key in upper case, except for one key that is shown
 * as a localized string.
 */
package com.main.common.component.map.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.component.map.model.MapCommonCityModel;
import com.main.common.view.pinnedlistview.PinnedListAdapter;
import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.codec.TextViewHelper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends PinnedListAdapter<MapCommonCityModel> {

    public CityListAdapter(Context context) {
        super(context);
    }

    public final void updateCities(List<MapCommonCityModel> cities) {
        // A null list leaves the current data unchanged, while an empty list clears every section.
        if (cities != null) {
            sections.clear();
            sectionItems.clear();
            for (MapCommonCityModel city : cities) {
                String cityName = "";
                // Both branches take the first character, so a city whose initial equals the stock
                // tips text is grouped under that text's first character. For example, initials
                // "bj", "sh" and "bd" give the sections [b, s], with two cities under b.
                if (city.getCityPyInitial().equals(context.getString(R.string.map_city_list_stock_tips))) {
                    cityName += city.getCityPyInitial().charAt(0);
                } else {
                    cityName += city.getCityPyInitial().charAt(0);
                }
                if (!sections.contains(cityName)) {
                    sections.add(cityName);
                }
                if (!sectionItems.containsKey(cityName)) {
                    sectionItems.put(cityName, new ArrayList<>());
                }
                sectionItems.get(cityName).add(city);
            }
            // "#" is moved last wherever it first appeared: [#, a, b] becomes [a, b, #].
            if (sectionItems.containsKey("#")) {
                sections.remove("#");
                sections.add("#");
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_listview_pinned_header;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_of_city_list;
    }

    @Override
    protected void bindItemView(int section, int position, View v, ViewGroup parent) {
        MapCommonCityModel item = getChildItem(section, position);
        TextView cityName = (TextView) v.findViewById(R.id.city_name);
        cityName.setText(item.getCityName());
    }

    @Override
    protected void bindHeaderView(int section, View v, ViewGroup parent) {
        TextView headerText = (TextView) PinnedViewHolderUtils.get(v, R.id.header_text);
        headerText.setVisibility(View.VISIBLE);
        String text = sections.get(section);
        if (text.equals("\u6700")) {
            text = context.getString(R.string.map_city_list_stock_tips);
        }
        TextViewHelper.setTextOrClearDrawables(headerText, text.toUpperCase());
    }

}
