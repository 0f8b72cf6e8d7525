/*
 * Shows a list of long time values, each formatted by CalendarRemindChoice.formatTime, with a red
 * delete icon on every row. Clicking the icon hands that row's value to the delete listener;
 * removing it from the list is left to the listener.
 */
package com.main.life.calendar.adapter.publish;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.oblefen.androidclient.R;

public class CalendarRemindTimePointAdapter extends SimpleListAdapter<Long> {

    CalendarRemindDeleteListener listener;

    public CalendarRemindTimePointAdapter(Context context) {
        super(context);
    }

    public void setOnDeleteListener(CalendarRemindDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {
        // The list must not hold null, since the entry is unboxed to a long here.
        long item = getItem(position);

        TextView title = (TextView) viewHolder.findView(R.id.title);
        ImageView icon = (ImageView) viewHolder.findView(R.id.icon);
        title.setText(CalendarRemindChoice.formatTime(item));
        icon.setImageResource(R.mipmap.all_delete_red);

        // The handler captures the value rather than the position, so it reports the value this
        // row shows until the next bind replaces it.
        icon.setOnClickListener(view -> onDeleteClicked(item, view));

        return convertView;
    }

    private void onDeleteClicked(long item, View view) {
        if(listener != null) {
            listener.onDeleteClick(item);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_calendar_remind_time_point_item;
    }
}
