/*
 * List adapter for map locations. Each map_list_location_content row shows a MapDetails name and
 * address, marks its FlagCheckView selected when is_current is set, and gets a white background.
 */
package com.main.common.component.map.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.component.map.model.MapCommonLocationList.MapDetails;
import com.main.common.view.FlagCheckView;
import com.oblefen.androidclient.R;

public class LocationListAdapter extends SimpleListAdapter<MapDetails> implements ListAdapter {
    /**
     * checked is recomputed on every bind: it is false while locked is set and otherwise copies
     * the bound row's check view. It therefore reflects the most recently bound row, not the whole
     * list.
     */
    private boolean checked = false;
    private boolean locked = false;

    public LocationListAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        MapDetails item = getItem(position);
        TextView locationName = (TextView) holder.findView(R.id.map_location_title);
        TextView locationAddressDetail = (TextView) holder.findView(R.id.map_location_details);
        FlagCheckView checkView = (FlagCheckView) holder.findView(R.id.map_location_tips_icon);
        locationName.setText(item.name);
        locationAddressDetail.setText(item.address);
        // The selected state comes only from the model's is_current, so a recycled row never keeps
        // the previous item's mark.
        checkView.setSelected(item.is_current);
        if (locked) {
            checked = false;
        } else {
            checked = checkView.isChecked();
        }
        convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.map_list_location_content;
    }
}
