/*
 * List adapter for location search results. Each search_list_location_result_content row shows a
 * SearchResult's name and address as the spannables that model returns, so any styling comes from
 * SearchResult rather than from this adapter.
 */
package com.main.common.component.map.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.component.map.model.MapCommonLocationSearchModel.SearchResult;
import com.oblefen.androidclient.R;

public class SearchResultListAdapter extends SimpleListAdapter<SearchResult> {

    public SearchResultListAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView locationName = (TextView) holder.findView(R.id.search_item_title);
        TextView locationAddressDetail = (TextView) holder.findView(R.id.search_item_details);
        // Both texts are read again through getItem on every bind, so a recycled row always shows
        // the current item.
        locationName.setText(getItem(position).getNameSpannable());
        locationAddressDetail.setText(getItem(position).getAddressSpannable());
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.search_list_location_result_content;
    }
}
