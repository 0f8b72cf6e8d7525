/*
 * Fills a simple list with office locations, showing each OfficeLocation's location text in the
 * title view of a sort-item row layout.
 */
package com.main.life.calendar.adapter.publish;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.life.calendar.model.OfficeLocation;
import com.oblefen.androidclient.R;

public class CalendarOfficeLocationAdapter extends SimpleListAdapter<OfficeLocation> {

    public CalendarOfficeLocationAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        // Only the title text is set, and convertView is returned unchanged, so the row view
        // passed in is reused as is.
        OfficeLocation item = getItem(position);
        TextView title = (TextView) viewHolder.findView(R.id.title);
        title.setText(item.getLocation());

        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_calendar_sort_item;
    }
}
