/*
 * Binds the default event row (view type 0): the title from the location, a time text the adapter
 * builds for its current day, an icon chosen from the event's flags, and an optional divider. Taps
 * go to the adapter's click listener when one is set.
 */
package com.main.life.calendar.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.life.calendar.model.CalendarEvent2;
import com.oblefen.androidclient.R;

class CalendarOneDayListAdapter$ViewHolder extends ViewHolderBase {

    @BindView(R.id.tv_title)
    TextView titleTv;

    @BindView(R.id.tv_date)
    TextView timeTv;

    @BindView(R.id.rl_content_layout)
    View rootLayout;

    @BindView(R.id.icon)
    ImageView iconMark;

    /**
     * Optional: the binding looks it up without requiring it, so layouts without v_line leave this
     * null.
     */
    @BindView(R.id.v_line)
    @Nullable
    View lineBottom;

    final CalendarOneDayListAdapter adapter;

    public CalendarOneDayListAdapter$ViewHolder(CalendarOneDayListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        CalendarEvent2 event = adapter.getItem(position);
        titleTv.setText(event.getLocation());
        timeTv.setText(adapter.buildTimeText(adapter.calendarDay, event));

        rootLayout.setOnClickListener((v) -> onItemClick(event, v));
        if (lineBottom != null) {
            // The divider is hidden on the last row only; with 4 items, row 3 hides it and rows 0
            // to 2 show it. Both states are set because holders are reused.
            lineBottom.setVisibility(position == adapter.getCount() - 1 ? View.GONE : View.VISIBLE);
        }
        iconMark.setImageResource(getIconRes(event));
    }

    private void onItemClick(CalendarEvent2 calendarEvent,View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(calendarEvent);
        }
    }

    /**
     * Checks run in order and the first match wins, so a hide-time event gets the holiday icon
     * even when it is also past.
     */
    private int getIconRes(CalendarEvent2 item) {
        if (item.isHideTime()) {
            return R.mipmap.ic_calendar_event_item_holiday;
        } else if (item.isHideDate() && !TextUtils.isEmpty(item.getLocation())){
            return R.mipmap.ic_calendar_event_item_birthday;
        }else if (item.isPast()) {
            return R.mipmap.ic_calendar_event_item_attend_finish;
        } else {
            return R.mipmap.ic_calendar_event_item_green;
        }
    }
}
